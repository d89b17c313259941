/*
 * Holds a transaction history reply that Gson maps into a status flag, a message and a list of
 * records. Each record keeps its id, type, amount, opening and closing balance, status and
 * creation time as raw strings.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllTransactionHistoryDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<TransactionHistoryData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TransactionHistoryData> getData() {
        return data;
    }

    /**
     * Amounts and balances stay as JSON text and are not parsed into numbers, so callers parse
     * them before doing any arithmetic, such as opening plus amount.
     */
    public static class TransactionHistoryData {
        @SerializedName("txnId")
        String txnId;
        @SerializedName("type")
        String type;
        @SerializedName("amount")
        String amount;
        @SerializedName("opening_balance")
        String openingBalance;
        @SerializedName("closing_balance")
        String closingBalance;
        @SerializedName("status")
        String status;
        @SerializedName("created_at")
        String createdAt;

        public String getTxnId() {
            return txnId;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getOpeningBalance() {
            return openingBalance;
        }

        public String getClosingBalance() {
            return closingBalance;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
