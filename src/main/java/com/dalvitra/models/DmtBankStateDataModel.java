package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DmtBankStateDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    BankStateData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BankStateData getData() {
        return data;
    }

    public static class BankStateData {
        @SerializedName("banks")
        List<Item> banks;
        @SerializedName("states")
        List<Item> states;

        public List<Item> getBanks() {
            return banks;
        }

        public List<Item> getStates() {
            return states;
        }
    }

    /**
     * A bank or a state; toString gives the name shown in drop-downs.
     */
    public static class Item {
        @SerializedName("id")
        String id;
        @SerializedName("name")
        String name;

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
