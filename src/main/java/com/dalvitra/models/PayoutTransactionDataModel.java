/*
 * Gson model of a payout transaction reply: a boolean status and message, and under "data" one
 * transaction. The transaction holds its id, account, user name, amount, text status and creation
 * time, all as strings.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayoutTransactionDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    PayoutTransactionData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PayoutTransactionData getData() {
        return data;
    }

    /**
     * Serializable, so the transaction can be passed on by itself with Java serialization. The
     * amount and created_at values stay as the server's text, so any number or date formatting
     * falls to the code that displays them.
     */
    public static class PayoutTransactionData implements Serializable {
        @SerializedName("txnId")
        String txnId;
        @SerializedName("account")
        String account;
        @SerializedName("username")
        String username;
        @SerializedName("amount")
        String amount;
        @SerializedName("status")
        String status;
        @SerializedName("created_at")
        String createdAt;

        public String getTxnId() {
            return txnId;
        }

        public String getAccount() {
            return account;
        }

        public String getUsername() {
            return username;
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
