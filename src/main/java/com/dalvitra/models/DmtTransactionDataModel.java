/*
 * Maps a transfer reply into a status flag, a message and one transaction record. The record holds
 * account holder, account number, ifsc code, transaction id, amount, status and creation time, all
 * kept as strings.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DmtTransactionDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    DmtTransactionData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DmtTransactionData getData() {
        return data;
    }

    /**
     * Serializable while the wrapper is not, so only this record, not the whole reply, can go
     * through Java serialization.
     */
    public static class DmtTransactionData implements Serializable {
        @SerializedName("account_holder")
        String accountHolder;
        @SerializedName("account_number")
        String accountNumber;
        @SerializedName("ifsc_code")
        String ifscCode;
        @SerializedName("txnId")
        String txnId;
        /**
         * Kept as sent, so "500" and "500.00" remain different texts, and equal amounts must be
         * compared after parsing.
         */
        @SerializedName("amount")
        String amount;
        @SerializedName("status")
        String status;
        @SerializedName("created_at")
        String createdAt;

        public String getAccountHolder() {
            return accountHolder;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIfscCode() {
            return ifscCode;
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
