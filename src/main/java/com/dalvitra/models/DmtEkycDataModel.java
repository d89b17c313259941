package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class DmtEkycDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    EkycData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public EkycData getData() {
        return data;
    }

    public static class EkycData {
        @SerializedName("reference_id")
        String referenceId;

        public String getReferenceId() {
            return referenceId;
        }
    }
}
