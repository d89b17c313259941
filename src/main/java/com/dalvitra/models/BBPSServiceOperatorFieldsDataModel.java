/*
 * Maps a reply whose field entries sit two levels deep, under "data" and then under "data" again.
 * Each entry carries only a labels string.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBPSServiceOperatorFieldsDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * This object is the outer "data". Its list comes from its own inner "data" key, so the shape
     * {"data":{"data":[...]}} fills both levels.
     */
    @SerializedName("data")
    BBPSServiceOperatorData bbpsServiceOperatorData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BBPSServiceOperatorData getBbpsServiceOperatorData() {
        return bbpsServiceOperatorData;
    }

    public static class BBPSServiceOperatorData {
        @SerializedName("data")
        List<BBPSServiceOperatorFieldsData> data;

        public List<BBPSServiceOperatorFieldsData> getData() {
            return data;
        }
    }

    public static class BBPSServiceOperatorFieldsData {
        @SerializedName("labels")
        String labels;

        public String getLabels() {
            return labels;
        }
    }
}
