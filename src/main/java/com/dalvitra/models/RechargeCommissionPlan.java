/*
 * Gson model of a commission plan reply: a boolean status read through getStatus rather than
 * isStatus, a message and a list of plans. Each plan has a name, a commission amount, a commission
 * type and a type, all as text.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeCommissionPlan {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<RechargePlanData> data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RechargePlanData> getData() {
        return data;
    }

    public static class RechargePlanData {
        @SerializedName("name")
        String name;
        /**
         * The amount and its type both stay strings. Nothing in this class parses either value or
         * relates one to the other.
         */
        @SerializedName("commission_amount")
        String commissionAmount;
        @SerializedName("commission_type")
        String commissionType;
        @SerializedName("type")
        String type;

        public String getName() {
            return name;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public String getType() {
            return type;
        }
    }
}
