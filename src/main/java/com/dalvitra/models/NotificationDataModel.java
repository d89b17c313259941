/*
 * Maps a reply that lists notifications, each with an int id, a title, a description and a
 * creation time string, under a status flag and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<NotificationData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationData> getData() {
        return data;
    }

    public static class NotificationData {
        @SerializedName("id")
        int id;
        /**
         * The JSON key is "noti_title", and only this annotation links it to the field, so a reply
         * using "title" would leave the field null.
         */
        @SerializedName("noti_title")
        String notiTitle;
        @SerializedName("description")
        String description;
        /**
         * Kept as the raw string sent, so callers do any date formatting.
         */
        @SerializedName("created_at")
        String createdAt;

        public int getId() {
            return id;
        }

        public String getNotiTitle() {
            return notiTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
