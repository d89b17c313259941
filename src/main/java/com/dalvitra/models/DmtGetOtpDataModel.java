package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class DmtGetOtpDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    OtpData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OtpData getData() {
        return data;
    }

    public static class OtpData {
        @SerializedName("reference_id")
        String referenceId;

        public String getReferenceId() {
            return referenceId;
        }
    }
}
