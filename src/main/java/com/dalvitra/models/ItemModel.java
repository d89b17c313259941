/*
 * Holds a title, an int iconResId and a link, all set only by the constructor. Getters expose just
 * the title and the icon.
 */
package com.dalvitra.models;

public class ItemModel {
    String title;
    int iconResId;
    String link;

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
