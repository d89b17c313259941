/*
 * Maps a reply that lists services, each with a name, a picture string and a link string, under a
 * status flag and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherServiceDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<OtherServiceData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OtherServiceData> getData() {
        return data;
    }

    public static class OtherServiceData {
        @SerializedName("name")
        String name;
        /**
         * Picture and link are plain strings as sent. Nothing here checks their format, so callers
         * handle empty or malformed values.
         */
        @SerializedName("picture")
        String picture;
        @SerializedName("link")
        String link;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getLink() {
            return link;
        }
    }
}
