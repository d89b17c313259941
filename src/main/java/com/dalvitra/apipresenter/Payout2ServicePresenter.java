/*
 * Loads the user profile for the payout service screen and reports it to the attached view.
 * getViewProfile can show a progress dialog, enqueues the call on the 30-second-timeout client,
 * and hides the dialog first in each callback. A 401 reply sends the user to LoginActivity and
 * closes the activity stack. Other error replies show their body through Utility.showErrorMessage,
 * and network failures become a toast, with timeouts mapped to a slow-connection message.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IPayout2ServiceView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Payout2ServicePresenter extends BasePresenter<IPayout2ServiceView> {


    public void getViewProfile(final Activity context, final HashMap<String, String> header, final boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(header).enqueue(
                new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        // Any 2xx code counts as success, and the body goes to
                        // onViewProfileSuccess without a null check.
                        if (response.isSuccessful()) {
                            getView().onViewProfileSuccess(response.body());
                        } else {
                            // A 401 means the session is no longer accepted. finishAffinity after
                            // startActivity removes this screen and those below it in the task, so
                            // only the login screen remains.
                            if (response.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finishAffinity();
                            } else {
                                try {
                                    // The error body is closed by try-with-resources once read. A
                                    // failure while reading or displaying it is only logged, so
                                    // the user may see nothing.
                                    try (ResponseBody responseBody = response.errorBody()) {
                                        if (responseBody != null) {
                                            String errorResponse = responseBody.string();
                                            Utility.showErrorMessage(context, errorResponse);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        // Either timeout type shows the localized slow-connection text, and other
                        // throwables show their own message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }
}
