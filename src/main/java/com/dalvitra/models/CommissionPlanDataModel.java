/*
 * Maps a JSON reply that lists plans, each with an int id and a name, under a status flag and
 * message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommissionPlanDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<CommissionPlanData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CommissionPlanData> getData() {
        return data;
    }

    public static class CommissionPlanData {
        /**
         * Declared as an int, so a plan without an id reads as 0, and a non-numeric id makes Gson
         * reject the reply.
         */
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
