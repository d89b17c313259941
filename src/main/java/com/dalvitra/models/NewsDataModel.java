/*
 * Maps a reply that carries a list of title and message items under "data", plus a separate list
 * of image strings under "image_item", beside a status flag and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<NewsData> data;
    /**
     * Independent of the news list. Nothing here pairs the two lists by index, and either one is
     * null if its key is missing.
     */
    @SerializedName("image_item")
    List<String> imageItem;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NewsData> getData() {
        return data;
    }

    public List<String> getImageItem() {
        return imageItem;
    }

    public static class NewsData {
        @SerializedName("title")
        String title;
        @SerializedName("message")
        String message;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
