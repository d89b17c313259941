/*
 * Maps a history reply into a status flag, a message and a list of payment records. Each record
 * holds category, operator, canumber, transaction id, amount, status and creation time as strings.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBPSTransactionHistoryDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<BBPSTransactionHistoryData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BBPSTransactionHistoryData> getData() {
        return data;
    }

    public static class BBPSTransactionHistoryData {
        @SerializedName("category")
        String category;
        @SerializedName("operator")
        String operator;
        @SerializedName("canumber")
        String canumber;
        @SerializedName("txnId")
        String txnId;
        /**
         * Amount and timestamp are strings, so sorting or summing needs parsing first. As text,
         * "9" sorts after "10".
         */
        @SerializedName("amount")
        String amount;
        @SerializedName("status")
        String status;
        @SerializedName("created_at")
        String createdAt;

        public String getCategory() {
            return category;
        }

        public String getOperator() {
            return operator;
        }

        public String getCanumber() {
            return canumber;
        }

        public String getTxnId() {
            return txnId;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
