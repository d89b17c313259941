/*
 * Maps a reply whose "data" object carries a single operator_name string, beside a status flag and
 * message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class OperatorDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * A single object, not a list, so a reply that sends an array under "data" makes Gson throw.
     */
    @SerializedName("data")
    OperatorData operatorData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OperatorData getOperatorData() {
        return operatorData;
    }

    public static class OperatorData {
        @SerializedName("operator_name")
        String operatorName;

        public String getOperatorName() {
            return operatorName;
        }
    }
}
