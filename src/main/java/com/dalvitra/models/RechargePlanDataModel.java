/*
 * Gson model of a plan lookup reply: the outer flag and message, then a data object. That object
 * holds its own text status, an error text and the plans grouped under string keys.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RechargePlanDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    RechargeData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RechargeData getData() {
        return data;
    }

    public static class RechargeData {
        @SerializedName("status")
        String status;
        @SerializedName("error")
        String error;
        /**
         * Public and without a getter. Gson builds a Map from the "plans" object, one entry per
         * key holding that key's array of PlanItem, and leaves the field null when "plans" is
         * absent.
         */
        @SerializedName("plans")
        public Map<String, List<PlanItem>> plans;

        public String getStatus() {
            return status;
        }

        public String getError() {
            return error;
        }
    }

    public static class PlanItem {
        /**
         * An int, unlike the string amounts in the other models, so an absent price reads as 0.
         */
        @SerializedName("price")
        int price;
        @SerializedName("name")
        String name;
        @SerializedName("data")
        String data;
        @SerializedName("validity")
        String validity;
        @SerializedName("talktime")
        String talktime;
        @SerializedName("description")
        String description;

        public int getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }

        public String getValidity() {
            return validity;
        }

        public String getTalktime() {
            return talktime;
        }

        public String getDescription() {
            return description;
        }
    }
}
