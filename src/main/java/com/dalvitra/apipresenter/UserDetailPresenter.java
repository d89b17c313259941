/*
 * Fetches the user profile for a detail screen and hands it to IUserDetailView; this is the only
 * request the presenter makes. The flow matches the profile methods elsewhere in the package. An
 * optional progress dialog brackets an enqueued Retrofit call. A 200 reply goes to
 * onViewProfileSuccess and a 401 restarts at LoginActivity. Other codes show the server's error
 * body, and network failures become toasts.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IUserDetailView;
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

public class UserDetailPresenter extends BasePresenter<IUserDetailView> {

    public void getViewProfile(final Activity context, HashMap<String, String> header, final boolean isProcess) {
        // The dialog shown here is hidden first in whichever callback Retrofit runs, so it never
        // stays open after the reply.
        if (isProcess) Utils.showProgressDialog(context);
        Call<ProfileDataModel> call = AppController.getInstance().
                getApiInterfaceTimeOut30Sec().getUserInfo(header);

        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // isSuccessful() accepts any 2xx, but the code must also be exactly 200. A 201
                // reply would reach the else branch with a null error body and show nothing.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                    // finishAffinity closes this activity and those below it with the same
                    // affinity, so LoginActivity is left as the visible screen.
                    context.finishAffinity();
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        // Exceptions from reading or showing the error body are logged only.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                // Both timeout types show the slow-connection string. Other failures show their
                // own message text.
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
