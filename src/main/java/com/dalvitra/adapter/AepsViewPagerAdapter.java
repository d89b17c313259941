/*
 * Feeds a ViewPager2 from the caller's fragment list, kept by reference: position N shows the
 * list's Nth fragment and the page count is the list size.
 */
package com.dalvitra.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * AEPS operation tabs: one page per fragment, in the order given.
 */
public class AepsViewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragmentList;

    public AepsViewPagerAdapter(List<Fragment> fragmentList, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself rather than creating a new fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
