package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payout2UserBankDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<UserBank> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UserBank> getData() {
        return data;
    }

    public static class UserBank {
        @SerializedName("id")
        String id;
        @SerializedName("bank_name")
        String bankName;
        @SerializedName("account_number")
        String accountNumber;
        @SerializedName("ifsc")
        String ifsc;
        @SerializedName("account_holder")
        String accountHolder;
        @SerializedName("status")
        String status;

        public String getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getAccountHolder() {
            return accountHolder;
        }

        public String getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return bankName + " - " + accountNumber;
        }
    }
}
