/*
 * Maps a reply that lists operators, each with a name and a label, under a status flag and
 * message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperatorDataListModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * Exposed as getOperatorListData() rather than getData(), though the JSON key is still "data".
     */
    @SerializedName("data")
    List<OperatorListData> operatorListData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OperatorListData> getOperatorListData() {
        return operatorListData;
    }

    public static class OperatorListData {
        @SerializedName("name")
        String name;
        @SerializedName("label")
        String label;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }
    }
}
