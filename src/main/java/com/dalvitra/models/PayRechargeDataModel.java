/*
 * Gson model of a recharge payment reply: a success flag and message, the transaction record under
 * "data" and an optional reward under "rewardData". Each field is filled from its @SerializedName
 * key. Any key the JSON lacks leaves its field at the Java default, so a missing "status" reads as
 * false and a missing "data" or "rewardData" reads as null.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayRechargeDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    TransactionData data;
    @SerializedName("rewardData")
    RewardData rewardData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TransactionData getData() {
        return data;
    }

    public RewardData getRewardData() {
        return rewardData;
    }

    /**
     * Serializable, unlike the outer model and RewardData, so a transaction record can be passed
     * on by itself with Java serialization. Its "status" and "message" are the transaction's own
     * text values, separate from the outer reply's boolean status and message.
     */
    public static class TransactionData implements Serializable {
        @SerializedName("user_id")
        int userId;
        @SerializedName("account")
        String account;
        @SerializedName("operator")
        String operator;
        @SerializedName("txnId")
        String txnId;
        @SerializedName("amount")
        String amount;
        @SerializedName("type")
        String type;
        @SerializedName("mode")
        String mode;
        @SerializedName("status")
        String status;
        @SerializedName("message")
        String message;
        @SerializedName("updated_at")
        String updatedAt;
        @SerializedName("created_at")
        String createdAt;
        /**
         * "id" and "user_id" are ints, so absent keys give 0 rather than null.
         */
        @SerializedName("id")
        int id;

        /**
         * Needed because declaring the full constructor below removes the implicit no-arg one,
         * which Gson uses when building the record from JSON.
         */
        public TransactionData() {
        }

        public TransactionData(int userId, String account, String operator, String txnId, String amount, String type, String mode, String status, String message, String updatedAt, String createdAt, int id) {
            this.userId = userId;
            this.account = account;
            this.operator = operator;
            this.txnId = txnId;
            this.amount = amount;
            this.type = type;
            this.mode = mode;
            this.status = status;
            this.message = message;
            this.updatedAt = updatedAt;
            this.createdAt = createdAt;
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public String getOperator() {
            return operator;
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

    public static class RewardData {
        @SerializedName("reward_id")
        int rewardId;
        @SerializedName("reward_amount")
        String rewardAmount;

        public int getRewardId() {
            return rewardId;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }
    }
}
