/*
 * Stand-in for the uCrop image-cropping library (com.yalantis.ucrop.UCrop), which no Maven
 * registry serves. Written from the app's calls: UCrop.of(source, destination).withOptions(options)
 * .getIntent(context) opens UCropActivity, and UCrop.getOutput(result) gives the cropped image.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    // The app sets no options: the crop frame is free and the result keeps the picked image's size
    public UCrop withOptions(Options options) {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class)
                .putExtra(EXTRA_INPUT_URI, source)
                .putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
    }
}
