package com.dalvitra.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.databinding.CustomToolbarDesignBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.models.ProfileDataModel;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shared by the screens of issues 6 and 7: the header (includeLayout) with menu, bell, name,
 * balances and notification count; navigation; date picking and field checks.
 */
public class ScreenHelper {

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

    /**
     * Sets the picked date as yyyy-MM-dd.
     */
    public static void pickDate(Activity activity, EditText editText) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, R.style.DatePickerDialogTheme, (view, year, month, day) ->
                editText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * True when the trimmed text matches regex; otherwise focuses the field and shows message.
     */
    public static boolean isValid(Activity activity, EditText editText, String regex, String message) {
        if (String.valueOf(editText.getText()).trim().matches(regex)) return true;
        editText.requestFocus();
        new CustomToastNotification(activity, message);
        return false;
    }
}
