/*
 * Maps a JSON reply that lists operators, each with a string id and a name, under a status flag
 * and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBPS2ServiceOperatorDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<BBPS2ServiceOperatorData> data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BBPS2ServiceOperatorData> getData() {
        return data;
    }

    public static class BBPS2ServiceOperatorData {
        /**
         * The id is kept as a string, unlike the int ids in some other models here, so it holds
         * whatever text the server sends.
         */
        @SerializedName("id")
        String id;
        @SerializedName("name")
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
