/*
 * Maps a verification reply into a status flag, a message and a data object that carries only a
 * name string.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class DigitalBankAccountVerifyDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * Null when the reply has no "data" object, so getData().getName() needs a null check first.
     */
    @SerializedName("data")
    VerifyData verifyData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public VerifyData getData() {
        return verifyData;
    }

    public static class VerifyData {
        @SerializedName("name")
        String name;

        public String getName() {
            return name;
        }
    }
}
