/*
 * Shows a dialog that rotates through banner images, loading each one with Glide from
 * AppConstants.websiteUrl plus a list entry, while a progress bar fills over each display period.
 * A Handler posts one Runnable every displayDuration milliseconds, and each run starts a fresh
 * progress animation, advances currentIndex and loads the next image. The handler, runnable and
 * binding are fields shared by the constructor, the runnable and animateProgressBar, so binding
 * has to be set before any animation starts. Pending runs are removed on dismissal, on a tap on
 * the cancel icon, or when a rotated image fails to load.
 */
package com.dalvitra.extra;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvitra.R;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.BannerAlertDialogLayoutBinding;

import java.util.List;
import java.util.Objects;

public class CustomBannerAlertDialog {

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that builds the
     * dialog. That thread is normally the UI thread, which the view updates in the runnable need.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Index of the banner now shown. It wraps back to 0 after the last entry.
     */
    private int currentIndex = 0;
    /**
     * Serves both as the delay between posts and as the length of the progress animation, so the
     * bar reaches 100 just as the next image is requested.
     */
    private final int displayDuration = 3000; // 3 seconds
    BannerAlertDialogLayoutBinding binding;

    /**
     * The context must be an Activity because it is cast to inflate the binding. mActivity
     * supplies the window whose visible frame sizes the dialog. bannerList must not be null, and
     * an empty list shows no image and no progress.
     */
    public CustomBannerAlertDialog(Context context, Activity mActivity, List<String> bannerList) {
        if (context != null) {

            handler = new Handler();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
            binding = BannerAlertDialogLayoutBinding.inflate(((Activity) context).getLayoutInflater());
            builder.setView(binding.getRoot());

            AlertDialog alertDialog = builder.create();

            // The first image is loaded straight away so it appears at once, instead of waiting
            // for the first scheduled run.
            if (!bannerList.isEmpty()) {
                Glide.with(context).load(AppConstants.websiteUrl + bannerList.get(0))
                        .placeholder(R.color.transparent).into(binding.ivBannerImg);
                animateProgressBar();
            }

            runnable = new Runnable() {
                @Override
                public void run() {

                    // With an empty list the run does nothing and does not repost itself, so the
                    // loop ends after its first tick.
                    if (!bannerList.isEmpty()) {
                        // Start the animation for each new image
                        animateProgressBar();
                        // With three banners the index goes 0, 1, 2, 0 and so on, one step per
                        // run.
                        currentIndex = (currentIndex + 1) % bannerList.size(); // Loop through the images
                        Glide.with(context).load(AppConstants.websiteUrl + bannerList.get(currentIndex))
                                .placeholder(R.drawable.transparent_bg).error(R.drawable.transparent_bg).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // A failed load stops further rotation and closes the
                                        // dialog. Returning false lets Glide still apply the error
                                        // drawable.
                                        handler.removeCallbacks(runnable);
                                        alertDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets Glide set the loaded image on the
                                        // view in the usual way.
                                        return false;
                                    }
                                }).into(binding.ivBannerImg);

                        handler.postDelayed(this, displayDuration); // Continue looping
                    }

                }
            };

            // The first banner shows for a full period before the runnable moves on
            handler.postDelayed(runnable, displayDuration);
            // However the dialog closes (cancel icon, back key, outside tap), the rotation stops
            alertDialog.setOnDismissListener(dialog -> handler.removeCallbacks(runnable));

            binding.ivCancel.setOnClickListener(view -> {
                handler.removeCallbacks(runnable);
                alertDialog.dismiss();
            });

            // The visible display frame of mActivity's window is measured so the dialog can be
            // sized relative to it.
            Rect displayRectangle = new Rect();
            Window window = mActivity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            alertDialog.show();
            // Sizing is applied after show(). The dialog gets 80% of the frame width and 50% of
            // its height, so a 1080x2000 frame gives 864x1000 pixels. requireNonNull throws if the
            // dialog has no window.
            Objects.requireNonNull(alertDialog.getWindow()).setLayout((int) (displayRectangle.width() * 0.8f), (int) (displayRectangle.height() * 0.5f));
        }
    }

    // Method to animate the progress bar from 0 to 100
    private void animateProgressBar() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 100); // Animate progress from 0 to 100
        animator.setDuration(displayDuration); // Set the duration (same as image display time)
        animator.setInterpolator(new LinearInterpolator()); // Use linear interpolation
        // Each frame writes the animated value, from 0 to 100, to the bar. With the bar's default
        // max of 100, this fills it exactly once per period.
        animator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            binding.progressBar.setProgress(animatedValue); // Update progress bar
        });
        animator.start(); // Start the animation
    }
}
