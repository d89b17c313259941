/*
 * Gson model of a reply that lists bank accounts, each entry holding only an id and an account
 * number. Any field whose key the JSON lacks keeps false, 0 or null.
 */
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

    /**
     * Only these two keys are read; Gson ignores any other key in an entry.
     */
    public static class TransactionBankListData {
        @SerializedName("id")
        int id;
        @SerializedName("account_number")
        String accountNumber;

        public int getId() {
            return id;
        }

        public String getAccountNumber() {
            return accountNumber;
        }
    }
}
