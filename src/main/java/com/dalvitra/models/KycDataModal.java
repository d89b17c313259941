/*
 * Maps a reply with a status flag and a message, whose "data" object holds its own string status.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class KycDataModal {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    KycData kycData;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public KycData getData() {
        return kycData;
    }

    public static class KycData {
        /**
         * This string status is separate from the outer boolean, so a reply with a true outer
         * status can carry any text here, and callers check both.
         */
        @SerializedName("status")
        String status;

        public String getStatus() {
            return status;
        }
    }
}
