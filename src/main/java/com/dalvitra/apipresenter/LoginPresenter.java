/*
 * Sends a prepared login request body to the server and reports the outcome to an ILoginView. It
 * follows the same sequence as the home presenter: an optional progress dialog, success only on
 * HTTP 200, the server's error text shown through Utility.showErrorMessage otherwise, and toasts
 * for transport failures, with timeouts mapped to a localized slow-connection message.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.ILoginView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares no fields of its own; all per-call data travels through the method arguments and the
 * state the callback captures.
 */
public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * Takes a ready-built RequestBody rather than a parameter map, so the request's encoding and
     * content type are fixed by the caller before this method runs.
     */
    public void getLogin(Activity context, RequestBody requestBody,
                               final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().login(requestBody).
                enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // No 401 redirect here: any status other than 200, including 401, takes
                        // the error branch and shows the server's error text.
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onLoginSuccess(response.body());
                        }else{
                            try {
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        String errorMessage = errorBody.string();
                                        Utility.showErrorMessage(context, errorMessage);
                                    } finally {
                                        errorBody.close(); // Ensure resource is closed
                                    }
                                }
                            } catch (Exception ex) {
                                // Covers read failures from string() and errors raised while
                                // showing the message; these are only logged, leaving the user
                                // without feedback.
                                Log.e("JSONError", "Failed to parse JSON: " + ex.getMessage(), ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // A timeout shows the localized slow-connection text; other failures show
                        // the throwable's own message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else{
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }

}
