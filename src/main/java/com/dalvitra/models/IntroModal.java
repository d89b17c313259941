/*
 * Holds a title, a description and an int introImage value, all set once through the constructor,
 * with a getter only for the image.
 */
package com.dalvitra.models;

public class IntroModal {
    String title;
    String description;
    int introImage;

    public IntroModal(String title, String description, int introImage) {
        this.title = title;
        this.description = description;
        this.introImage = introImage;
    }

    public int getIntroImage() {
        return introImage;
    }
}
