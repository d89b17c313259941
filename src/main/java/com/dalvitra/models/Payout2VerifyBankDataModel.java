package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payout2VerifyBankDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<VerifyBank> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<VerifyBank> getData() {
        return data;
    }

    public static class VerifyBank {
        @SerializedName("id")
        String id;
        @SerializedName("bank_name")
        String bankName;
        @SerializedName("account_number")
        String accountNumber;

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return bankName + " - " + accountNumber;
        }
    }
}
