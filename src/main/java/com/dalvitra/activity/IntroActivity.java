/*
 * Shows four onboarding pages in a ViewPager and moves between them when a page button is clicked.
 * Each page is built from a title string resource, a detail string resource and its index 0 to 3.
 * The adapter gets this activity as its click listener, so onItemClicked picks the next page from
 * the pager's current item and the click type. On the last page, any click other than "Previous"
 * opens the login screen and finishes this activity. Page selection is only logged.
 */
package com.dalvitra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.dalvitra.R;
import com.dalvitra.adapter.IntroPagerAdapter;
import com.dalvitra.databinding.ActivityIntroBinding;
import com.dalvitra.models.IntroModal;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity implements IntroPagerAdapter.OnItemClickListener {
    private ActivityIntroBinding binding;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
        activity = this;

        List<IntroModal> introModalList = new ArrayList<>();
        introModalList.add(new IntroModal(getResources().getString(R.string.text_intro_1), getResources().getString(R.string.text_intro_1_a), 0));
        introModalList.add(new IntroModal(getResources().getString(R.string.text_intro_2), getResources().getString(R.string.text_intro_2_a), 1));
        introModalList.add(new IntroModal(getResources().getString(R.string.text_intro_3), getResources().getString(R.string.text_intro_3_a), 2));
        introModalList.add(new IntroModal(getResources().getString(R.string.text_intro_4), getResources().getString(R.string.text_intro_4_a), 3));

        // Passing this as the listener routes each page's button clicks back to onItemClicked
        // below.
        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(activity, introModalList, this);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                Log.e("PositionValue", String.valueOf(pos));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onItemClicked(int pos, String type) {
        // The target page is chosen from the pager's current item, not from the pos argument, so
        // pos has no effect here.
        switch (binding.viewPager.getCurrentItem()) {
            // The first page has no previous page, so any click, even "Previous", moves to page 1.
            case 0:
                binding.viewPager.setCurrentItem(1);
                break;
            case 1:
                // Any type other than exactly "Previous" counts as Next, including a null-free
                // unknown value; a null type would throw here.
                if (type.equals("Previous"))
                    binding.viewPager.setCurrentItem(0);
                else
                    binding.viewPager.setCurrentItem(2);
                break;
            case 2:
                if (type.equals("Previous"))
                    binding.viewPager.setCurrentItem(1);
                else
                    binding.viewPager.setCurrentItem(3);
                break;
            case 3:
                if (type.equals("Previous"))
                    binding.viewPager.setCurrentItem(2);
                else {
                    // The intro is finished after starting login, so pressing back from login does
                    // not return to these pages.
                    startActivity(new Intent(activity, LoginActivity.class));
                    finish();
                }
                break;
        }
    }

}
