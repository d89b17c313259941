package com.dalvitra.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvitra.R;

public class ImageLoadInView {

    /**
     * Requests made with an application context follow the app lifecycle and are not cancelled
     * when an Activity stops.
     */
    public static void setProfileImageUri(Context context, ImageView imageView, Uri imageUri) {
        // Use Glide to load the image with transformations
        Glide.with(context)
                .load(imageUri) // Load profile image from URI
                .circleCrop() // Apply circular transformation
                .placeholder(R.drawable.placeholder_profile_icon) // Placeholder while loading
                .into(imageView); // Load into the provided ImageView
    }

    public static void setSrcUrl(Context context, ImageView imageView, String imageUrl) {
        // A null or empty URL returns without touching the view, so any image already shown stays
        // in place, for example in a recycled list row.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // Caches all versions of the image
                    .placeholder(R.color.transparent) // Placeholder while loading
                    .error(R.color.transparent) // Image shown on error
                    .into(imageView);
        }
    }

    /**
     * Uses the same request options as setSrcUrl, so a change to one loader does not carry over to
     * the other.
     */
    public static void setBBPSSrcUrl(Context context, ImageView imageView, String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // Caches all versions of the image
                    .placeholder(R.color.transparent) // Placeholder while loading
                    .error(R.color.transparent) // Image shown on error
                    .into(imageView);
        }
    }
}
