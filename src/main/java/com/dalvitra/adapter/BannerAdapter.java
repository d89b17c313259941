/*
 * Feeds a ViewPager with banner images. Each page inflates its own binding, has Glide load the
 * image from websiteUrl joined to the stored path, and adds the page root to the pager container.
 * That root view is also the key object the pager hands back, so isViewFromObject and destroyItem
 * both work on the same view.
 */
package com.dalvitra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalvitra.R;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.BannerRecycleviewListBinding;

import java.util.ArrayList;

/**
 * Home banner pages. Each path is relative to websiteUrl.
 */
public class BannerAdapter extends PagerAdapter {

    private final Activity activity;
    /**
     * Held by reference, not copied; getCount reads its size on every call.
     */
    private final ArrayList<String> list;

    public BannerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.list = imagePaths;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the root view itself, so an identity check
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the root is added by hand below; attaching here as well
        // would give the view a parent twice.
        BannerRecycleviewListBinding binding = BannerRecycleviewListBinding.inflate(LayoutInflater.from(activity), container, false);
        // The URL is plain concatenation, with no slash added between websiteUrl and the path.
        Glide.with(activity)
                .load(AppConstants.websiteUrl + list.get(position))
                .placeholder(R.color.transparent)
                .into(binding.image);
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
