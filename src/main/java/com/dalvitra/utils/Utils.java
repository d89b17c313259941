package com.dalvitra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.dalvitra.databinding.ProgresBarAllBinding;

import java.io.File;
import java.util.Date;

/**
 * Shared UI helpers: the one blocking progress dialog, the status bar, keyboard and input checks.
 */
public class Utils {
    private static final long FIVE_HOURS_MS = 5 * 60 * 60 * 1000L;
    private static Dialog progressDialog;
    private static Context progressOwner;

    // Shows the shared progress dialog; a second call from the same screen while it is up does
    // nothing, one from another screen replaces it
    public static void showProgressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing() && progressOwner == context) return;
        hideProgressDialog();
        progressOwner = context;
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(ProgresBarAllBinding.inflate(LayoutInflater.from(context)).getRoot());
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its screen was already closed, and its window with it
            }
        }
        progressDialog = null;
        progressOwner = null;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    // True when the address is a valid e-mail
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideSoftKeyBoard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean checkImageFileSize(File file) {
        return Utility.checkImageFileSize(file);
    }

    // True when the server time (e.g. an AEPS authentication time) is more than five hours old or unreadable
    public static boolean isMoreThan5HoursAgo(String time) {
        Date date = Utility.parseDate(time, time != null && time.endsWith("Z"));
        return date == null || System.currentTimeMillis() - date.getTime() > FIVE_HOURS_MS;
    }
}
