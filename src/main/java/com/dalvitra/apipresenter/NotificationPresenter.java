/*
 * Sends three requests for a notifications screen: the notification list, the user profile, and
 * marking notifications read. Each call goes asynchronously through the client from
 * AppController.getApiInterfaceTimeOut30Sec(), and its result reaches the attached
 * INotificationView or is shown on the passed Activity. Every method has the same shape: it may
 * show a progress dialog, enqueues the call, and then hides the dialog first in both callbacks, so
 * the dialog closes on every outcome. An exact 200 goes to the matching view callback. For the two
 * fetches, a 401 opens LoginActivity and clears the task's activities. Other errors show the raw
 * error body, and transport failures become toasts.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.INotificationView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.NotificationDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationPresenter extends BasePresenter<INotificationView> {

    /**
     * Fetches notifications using the caller's headers. When isProcess is true, the dialog is
     * shown before enqueue and is hidden in whichever callback runs, so showing and hiding stay
     * paired.
     */
    public void getNotificationData(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);

        AppController.getInstance().getApiInterfaceTimeOut30Sec().getNotificationData(headers).enqueue(new Callback<NotificationDataModel>() {
            @Override
            public void onResponse(Call<NotificationDataModel> call, Response<NotificationDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // Both tests must pass to reach the view. isSuccessful() accepts any 2xx, so a 204
                // fails the second test and is not 401, so it lands in the error branch. There
                // errorBody() is null for a successful Retrofit response, so nothing is shown.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onNotificationSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {

                    // try-with-resources closes the error body once it has been read. string()
                    // consumes the stream, so the body is read exactly once and passed to
                    // Utility.showErrorMessage as raw text, not as a parsed model.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        // Any exception while reading or showing the body is only logged under the
                        // JSONError tag, and the user sees nothing for that response.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                // Both timeout types map to the slow-internet string resource. Any other
                // throwable, such as a connection error, shows its own message in the toast.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Handles requests and responses the same way as getNotificationData, but calls getUserInfo
     * and reports to onViewProfileSuccess. The same headers map is reused for
     * authentication-sensitive handling of 401.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);

        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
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
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Posts the caller-built setNoteRead body to setNotificationReadApi. This method has no 401
     * branch, so an unauthorised reply is treated like any other error: its body goes to
     * showErrorMessage and the user stays on the screen.
     */
    public void setNotificationRead(Activity context, HashMap<String, String> headers, RequestBody setNoteRead, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);

        AppController.getInstance().getApiInterfaceTimeOut30Sec().setNotificationReadApi(headers, setNoteRead).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onNotificationReadSuccess(response.body());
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
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

}
