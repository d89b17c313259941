/*
 * Maps a bill-payment reply into a status flag, a message and one payment record. The record holds
 * user id, category, operator, transaction id, amount, canumber, status, message, timestamps and
 * row id. Gson can build it, or code can build it directly through the full constructor. It
 * implements Serializable, so it can be serialized apart from its wrapper.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BBPSPaymentResponseDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    BBPSPaymentData data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BBPSPaymentData getData() {
        return data;
    }

    /**
     * Getters cover only category, operator, txnId, amount, canumber, status and createdAt. The
     * rest can be read only within this package.
     */
    public static class BBPSPaymentData implements Serializable {
        /**
         * Declared as an int, so a missing key leaves 0, and a non-numeric value makes Gson throw
         * JsonSyntaxException for the whole reply.
         */
        @SerializedName("user_id")
        int userId;
        @SerializedName("category")
        String category;
        @SerializedName("operator")
        String operator;
        @SerializedName("txnId")
        String txnId;
        @SerializedName("amount")
        String amount;
        @SerializedName("canumber")
        String canumber;
        @SerializedName("status")
        String status;
        /**
         * Separate from the wrapper's message; each comes from a different JSON level.
         */
        @SerializedName("message")
        String message;
        @SerializedName("updated_at")
        String updatedAt;
        @SerializedName("created_at")
        String createdAt;
        @SerializedName("id")
        int id;

        /**
         * Gson uses this no-argument constructor and then sets the fields by reflection from the
         * JSON keys.
         */
        public BBPSPaymentData() {
        }

        /**
         * Sets every field from the arguments in declaration order. Most adjacent parameters are
         * Strings, so swapping two arguments compiles but stores the values in the wrong fields.
         */
        public BBPSPaymentData(int userId, String category, String operator, String txnId, String amount, String canumber, String status, String message, String updatedAt, String createdAt, int id) {
            this.userId = userId;
            this.category = category;
            this.operator = operator;
            this.txnId = txnId;
            this.amount = amount;
            this.canumber = canumber;
            this.status = status;
            this.message = message;
            this.updatedAt = updatedAt;
            this.createdAt = createdAt;
            this.id = id;
        }

        public String getCategory() {
            return category;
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

        public String getCanumber() {
            return canumber;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
