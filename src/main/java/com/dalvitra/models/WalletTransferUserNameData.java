/*
 * Gson model of a name lookup reply: a flag, a message, and under "data" an object from which only
 * "name" is read.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class WalletTransferUserNameData {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * The field is named userData but mapped to "data"; the key, not the field name, decides what
     * Gson reads.
     */
    @SerializedName("data")
    UserData userData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserData getData() {
        return userData;
    }

    public static class UserData {
        @SerializedName("name")
        String name;

        public String getName() {
            return name;
        }
    }
}
