/*
 * Loads the user profile and the active services for an IActiveServiceView. Both methods can show
 * a progress dialog, send a Retrofit request in the background, hide the dialog in whichever
 * callback fires, and pass an exact HTTP 200 body to the view. They differ on 401: getViewProfile
 * redirects to LoginActivity, while getServiceData shows the error body as it does for any other
 * status.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IActiveServiceView;
import com.dalvitra.models.ActiveServiceModel;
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

public class ActiveServicePresenter extends BasePresenter<IActiveServiceView> {


    /**
     * The callback captures isProcess, so the dialog is hidden only when this call showed it. The
     * Activity is kept until the response arrives, where it serves the redirect and error display.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Only an exact 200 counts as success. Other 2xx codes reach the error branch,
                // where errorBody() is null, so they end without any message.
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // After the login screen starts, finishAffinity() closes this activity and
                    // those below it in its task affinity.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {

                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileDataModel> call, @NonNull Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                }else {
                    new CustomToastNotification(context, t.getMessage());
                }

            }
        });
    }


    /**
     * isProgress plays the same role as isProcess in getViewProfile.
     */
    public void getServiceData(Activity context, HashMap<String, String> headerMap, boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getActiveServices(headerMap).enqueue(new Callback<ActiveServiceModel>() {
            @Override
            public void onResponse(Call<ActiveServiceModel> call, Response<ActiveServiceModel> response) {
                if (isProgress)
                    Utils.hideProgressDialog();

                // This method has no 401 branch, so an expired session shows the server's error
                // text and stays on this screen.
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onActiveServiceSuccess(response.body());
                } else {

                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        // The try-with-resources closes the body. An exception while reading or
                        // showing it is only logged.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ActiveServiceModel> call, @NonNull Throwable t) {
                if (isProgress)
                    Utils.hideProgressDialog();
                // Timeouts get the localized slow-connection message. Other failures show the
                // throwable's message.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                }else {
                    new CustomToastNotification(context, t.getMessage());
                }

            }
        });
    }


}
