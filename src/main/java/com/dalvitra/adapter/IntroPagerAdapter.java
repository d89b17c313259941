/*
 * Builds the onboarding pages for a ViewPager. For each page, the item's introImage value picks
 * one of four layouts. Skip opens LoginActivity and finishes the host activity. Next and Back only
 * report the page position to the listener, tagged "" or "Previous", and leave the page change to
 * the listener. Each page view is added to the container when it is created, removed when it is
 * destroyed, and used as its own key object.
 */
package com.dalvitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalvitra.activity.LoginActivity;
import com.dalvitra.databinding.OnboardingScreenFirstBinding;
import com.dalvitra.databinding.OnboardingScreenFourthBinding;
import com.dalvitra.databinding.OnboardingScreenSecondBinding;
import com.dalvitra.databinding.OnboardingScreenThirdBinding;
import com.dalvitra.models.IntroModal;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {

    private final List<IntroModal> list;
    private final Activity activity;
    private final OnItemClickListener itemClickListener;
    /**
     * Fetched again on every instantiateItem call rather than once in the constructor.
     */
    private LayoutInflater layoutInflater;

    public IntroPagerAdapter(Activity context, List<IntroModal> list, OnItemClickListener listener) {
        activity = context;
        this.list = list;
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object returned by instantiateItem is the page view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        // The layout depends on the item's introImage value, not on the position. An item with
        // introImage 0 at position 2 still gets the first layout. Any value other than 0, 1 or 2
        // falls through to the fourth layout.
        if (list.get(position).getIntroImage() == 0) {
            OnboardingScreenFirstBinding binding1 = OnboardingScreenFirstBinding.inflate(layoutInflater, container, false);
            view = binding1.getRoot();
            // finish() takes onboarding off the back stack, so pressing back on the login screen
            // does not return here.
            binding1.tvSkip.setOnClickListener(v -> {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            });
            // The first layout wires only Next; it has no Back handler.
            binding1.btnNext.setOnClickListener(v -> itemClickListener.onItemClicked(position, ""));
        } else if (list.get(position).getIntroImage() == 1) {
            OnboardingScreenSecondBinding binding2 = OnboardingScreenSecondBinding.inflate(layoutInflater, container, false);
            view = binding2.getRoot();
            binding2.tvSkip.setOnClickListener(v -> {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            });
            binding2.btnNext.setOnClickListener(v -> itemClickListener.onItemClicked(position, ""));
            // The "Previous" tag is how the listener tells a back tap from a next tap, which sends
            // "".
            binding2.btnBack.setOnClickListener(v -> itemClickListener.onItemClicked(position, "Previous"));
        } else if (list.get(position).getIntroImage() == 2) {
            OnboardingScreenThirdBinding binding3 = OnboardingScreenThirdBinding.inflate(layoutInflater, container, false);
            view = binding3.getRoot();
            binding3.tvSkip.setOnClickListener(v -> {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            });
            binding3.btnNext.setOnClickListener(v -> itemClickListener.onItemClicked(position, ""));
            binding3.btnBack.setOnClickListener(v -> itemClickListener.onItemClicked(position, "Previous"));
        } else {
            OnboardingScreenFourthBinding binding4 = OnboardingScreenFourthBinding.inflate(layoutInflater, container, false);
            view = binding4.getRoot();
            binding4.tvSkip.setOnClickListener(v -> {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            });
            binding4.btnNext.setOnClickListener(v -> itemClickListener.onItemClicked(position, ""));
            binding4.btnBack.setOnClickListener(v -> itemClickListener.onItemClicked(position, "Previous"));
        }

        // The page must be added to the container before it is returned, or the ViewPager has
        // nothing to show.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Counterpart of instantiateItem; the object is the view that was added there.
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, String type);
    }
}
