package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayoutBankListDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<TransactionBankListData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TransactionBankListData> getData() {
        return data;
    }

    public static class TransactionBankListData {
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;
        @SerializedName("account_number")
        String accountNumber;
        @SerializedName("ifsc")
        String ifsc;
        @SerializedName("bank_name")
        String bankName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
