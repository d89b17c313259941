/*
 * Maps a JSON reply that lists services, each with a name and a label, under a status flag and
 * message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BBPSServiceListDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<BBPSServiceDataList> data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BBPSServiceDataList> getData() {
        return data;
    }

    /**
     * Items implement Serializable while the wrapper does not, so one item can be serialized on
     * its own but the whole reply cannot.
     */
    public static class BBPSServiceDataList implements Serializable {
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
