package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payout2BankDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<Bank> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Bank> getData() {
        return data;
    }

    public static class Bank {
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
