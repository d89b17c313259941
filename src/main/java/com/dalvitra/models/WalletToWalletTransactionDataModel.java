/*
 * Gson model of a wallet-to-wallet transfer reply: a flag and message, and under "data" the
 * transfer record. The record holds sender and receiver ids, the receiver's name and mobile, the
 * transaction id, amount, text status, message and times.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalletToWalletTransactionDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    WalletToWalletData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WalletToWalletData getData() {
        return data;
    }

    /**
     * Serializable, unlike the outer reply, so the record can be passed on by itself with Java
     * serialization. Its status and message are the transfer's own text, separate from the outer
     * boolean status and message.
     */
    public static class WalletToWalletData implements Serializable {
        /**
         * The ids are ints, so missing keys give 0.
         */
        @SerializedName("sender_id")
        int senderId;
        @SerializedName("receiver_id")
        int receiverId;
        @SerializedName("receiver_name")
        String receiverName;
        @SerializedName("receiver_mobile")
        String receiverMobile;
        @SerializedName("txnId")
        String txnId;
        @SerializedName("amount")
        String amount;
        @SerializedName("status")
        String status;
        @SerializedName("message")
        String message;
        @SerializedName("created_at")
        String createdAt;
        @SerializedName("updated_at")
        String updatedAt;

        /**
         * Needed beside the ten-argument constructor, which would otherwise remove the implicit
         * one that Gson uses when reading JSON.
         */
        public WalletToWalletData() {
        }

        /**
         * createdAt comes before updatedAt here, the reverse of
         * PayRechargeDataModel.TransactionData, so positional calls must follow this signature.
         */
        public WalletToWalletData(int senderId, int receiverId, String receiverName, String receiverMobile, String txnId, String amount, String status, String message, String createdAt, String updatedAt) {
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.receiverName = receiverName;
            this.receiverMobile = receiverMobile;
            this.txnId = txnId;
            this.amount = amount;
            this.status = status;
            this.message = message;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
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

        public String getMessage() {
            return message;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
