package com.dalvitra.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.databinding.CustomToolbarDesignBinding;
import com.dalvitra.models.ProfileDataModel;

/**
 * The shared header (includeLayout) of the screens of issues 6 and 7: menu and bell, and the
 * name, balances and notification count from the profile.
 */
public class ScreenHeader {

    public static void setListener(Fragment fragment, CustomToolbarDesignBinding header) {
        header.ivMenu.setOnClickListener(view -> {
            if (fragment.getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) fragment.getActivity()).openDrawer();
            }
        });
        header.notificationFrame.setOnClickListener(view -> load(fragment, new NotificationFragment(), false));
    }

    /**
     * Replaces the dashboard content; with back the current screen is kept on the back stack.
     */
    public static void load(Fragment from, Fragment to, boolean back) {
        FragmentTransaction transaction = from.getParentFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, to);
        if (back) transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void setProfile(CustomToolbarDesignBinding header, ProfileDataModel body) {
        if (body == null) return;
        if (body.getUser() != null) {
            if (body.getUser().getName() != null) {
                header.tvTabUserName.setText("Hi, " + body.getUser().getName().split("\\s+")[0] + " !");
            }
            if (body.getUser().getWallet_balance() != null) {
                header.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
            }
        }
        boolean hasAeps = body.getAepsWallet() != null && !body.getAepsWallet().isEmpty();
        header.tvAepsAmount.setText("₹ " + (hasAeps ? body.getAepsWallet() : "0"));
        header.notificationCount.setText(String.valueOf(body.getNotCount()));
    }
}
