/*
 * Static helpers: one reports whether an active network is connected, the other shows a fixed
 * no-internet alert dialog.
 */
package com.dalvitra.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check before each request, and the alert shown when there is none.
 */
public class NetworkAlertUtility {

    public static boolean isInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetworkFailureAlert(Context context) {
        new CustomAlertDialog(context, "No Internet Connection. Please Check Your Network And Try Again.", "Ok", null);
    }
}
