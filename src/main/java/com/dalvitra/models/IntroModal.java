package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class IntroModal {
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    @SerializedName("intro_image")
    int introImage;

    public IntroModal() {
    }

    public IntroModal(String title, String description, int introImage) {
        this.title = title;
        this.description = description;
        this.introImage = introImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIntroImage() {
        return introImage;
    }
}
