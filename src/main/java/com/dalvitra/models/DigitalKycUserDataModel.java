/*
 * Maps a reply that carries a user's name, email and mobile under "data", next to a status flag
 * and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class DigitalKycUserDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * Null if the reply lacks "data", and then calling any getter on the result of getData()
     * throws NullPointerException.
     */
    @SerializedName("data")
    KycUserData kycUserData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public KycUserData getData() {
        return kycUserData;
    }

    public static class KycUserData {
        @SerializedName("name")
        String name;
        @SerializedName("email")
        String email;
        /**
         * Kept as a string, so leading zeros or a plus sign come through parsing intact.
         */
        @SerializedName("mobile")
        String mobile;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
