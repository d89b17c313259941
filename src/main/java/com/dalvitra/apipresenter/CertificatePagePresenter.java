/*
 * Fetches certificate info, support info and the user profile for a certificate screen, and
 * reports each result to an ICertificateView. Each method sends one asynchronous Retrofit call,
 * built from AppController's getApiInterfaceTimeOut30Sec interface and the caller's header map.
 * Every method follows the same path: optionally show a progress dialog, enqueue the call, and
 * hide the dialog in whichever callback runs. It then hands a 200 body to the matching view
 * callback, or turns the error into a message or toast. The methods keep no state of their own
 * beyond the view reached through getView(), so they can be called in any order.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.ICertificateView;
import com.dalvitra.models.CommonSupportResponseDataModel;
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

/**
 * Attached to an ICertificateView through BasePresenter; results reach the screen only via
 * getView() callbacks, never as return values.
 */
public class CertificatePagePresenter extends BasePresenter<ICertificateView> {

    /**
     * Requests the certificate info for the user identified by header. Passing isProcess true
     * blocks the screen with a progress dialog, and the same flag decides hiding in both
     * callbacks, so every show is paired with exactly one hide.
     */
    public void getUserCertificateInfo(final Activity context, final HashMap<String, String> header, final boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);

        // Retrofit only builds the call here; nothing goes over the network until enqueue.
        Call<ProfileDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserCertificateInfo(header);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure back on the main thread, which is what lets these callbacks
        // touch views and start activities.
        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {

                // Hidden before branching so the dialog goes away on every outcome, including the
                // 401 redirect that leaves this screen.
                if (isProcess)
                    Utils.hideProgressDialog();

                // Both checks must hold: isSuccessful accepts any 2xx code, while this branch is
                // taken only for exactly 200.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onCertificateSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    // try-with-resources closes the error body after it is read; string() consumes
                    // the stream, so it can be read only once. errorBody may be null, hence the
                    // check before reading.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        // Any exception from reading the body or from showing the message ends
                        // here and is only logged, so the user sees nothing for that response.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();

                // onFailure runs when no HTTP response arrived at all; a timeout of either type
                // gets the localized slow-internet text instead of the raw exception message.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    // Any other failure shows the throwable's own message text.
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Loads support information with the same flow as getUserCertificateInfo, except that there is
     * no 401 branch: an unauthorized reply falls through to the error-message branch like any
     * other error code.
     */
    public void getSupportData(final Activity context, final HashMap<String, String> header, final boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);

        Call<CommonSupportResponseDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getSupportInfo(header);
        call.enqueue(new Callback<CommonSupportResponseDataModel>() {
            @Override
            public void onResponse(Call<CommonSupportResponseDataModel> call, Response<CommonSupportResponseDataModel> response) {

                if (isProcess)
                    Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    getView().onSupportDataSuccess(response.body());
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
            public void onFailure(Call<CommonSupportResponseDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Loads the user profile through getUserInfo and reports it via onViewProfileSuccess; its
     * branches, including the 401 redirect to LoginActivity, match getUserCertificateInfo.
     */
    public void getViewProfile(final Activity context, final HashMap<String, String> header, final boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);

        Call<ProfileDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(header);
        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {

                if (isProcess)
                    Utils.hideProgressDialog();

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
                if (isProcess)
                    Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

}
