/*
 * Maps a fund history reply into a status flag, a message and a list of records. Each record holds
 * creation time, type, transaction id, amount, status, and a nested user with a name and a mobile.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundHistoryDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<AddFundHistoryData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AddFundHistoryData> getData() {
        return data;
    }

    public static class AddFundHistoryData {
        @SerializedName("created_at")
        String createdAt;
        @SerializedName("type")
        String type;
        @SerializedName("txnId")
        String txnId;
        @SerializedName("amount")
        String amount;
        @SerializedName("status")
        String status;
        /**
         * A nested object that is null when the key is absent, so getUser().getName() needs a
         * check first.
         */
        @SerializedName("user")
        User user;

        public String getCreatedAt() {
            return createdAt;
        }

        public String getType() {
            return type;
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

        public User getUser() {
            return user;
        }

        /**
         * Only name and mobile are mapped, and Gson skips any other keys inside "user".
         */
        public static class User {
            @SerializedName("name")
            String name;
            @SerializedName("mobile")
            String mobile;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
