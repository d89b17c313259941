/*
 * Maps a JSON reply that lists operators, each with an int id, a name and a label, under a status
 * flag and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTHOperatorDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<DTHOperatorData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DTHOperatorData> getData() {
        return data;
    }

    public static class DTHOperatorData {
        /**
         * Declared as an int, while some other operator models keep ids as strings, so those
         * values cannot be swapped without conversion.
         */
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;
        @SerializedName("label")
        String label;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }
    }
}
