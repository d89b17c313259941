package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class ItemModel {
    @SerializedName("title")
    String title;
    @SerializedName("icon_res_id")
    int iconResId;
    @SerializedName("link")
    String link;

    public ItemModel() {
    }

    public ItemModel(String title, int iconResId, String link) {
        this.title = title;
        this.iconResId = iconResId;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
