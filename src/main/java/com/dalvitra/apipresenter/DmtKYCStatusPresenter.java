/*
 * Checks whether the user has completed money-transfer KYC, and also loads the profile for the
 * same screen. Both methods can show a progress dialog, enqueue a Retrofit call on AppController's
 * API interface, and deliver the body to an IDMTKycStatusView method through getView(). A 401
 * reply sends the user to LoginActivity, and other error bodies go as raw text to
 * Utility.showErrorMessage. No state is kept here apart from the view held by BasePresenter.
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
import com.dalvitra.interfaces.IDMTKycStatusView;
import com.dalvitra.models.BaseResponse;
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
 * The presenter does not store the Activity passed to each method; each callback captures it for
 * the dialogs, toasts and login redirect it needs.
 */
public class DmtKYCStatusPresenter extends BasePresenter<IDMTKycStatusView> {
    /**
     * Loads the profile; only a 200 reply reaches onViewProfileSuccess, and network failures show
     * just a toast.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ProfileDataModel> call, @NonNull Response<ProfileDataModel> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // A 2xx status other than 200 fails this check and yields no feedback,
                        // because errorBody() is null for successful replies.
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onViewProfileSuccess(response.body());
                        } else if (response.code() == 401) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context. finishAffinity();
                        } else {
                            try {
                                // Get the error body from the response
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        // Convert error body to string
                                        String errorString = errorBody.string();
                                        // Handle the error message (e.g., show it to the user)
                                        Utility.showErrorMessage(context, errorString);
                                    } finally {
                                        // Ensure the errorBody is closed
                                        errorBody.close();
                                    }
                                }
                            } catch (Exception e) {
                                // Handle errors during parsing JSON
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<ProfileDataModel> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context,t.getMessage());
                        }
                    }
                });
    }

    /**
     * Takes only headers, so the server decides the status from them alone; the result arrives
     * asynchronously through onDmtKycStatusSuccess.
     */
    public void dmtKycStatusApi(Activity context , HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        // The same interface accessor is used for every call in these presenters, so all of them
        // share whatever client settings it applies.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().checkDmtKycStatus(headers)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Any 2xx status counts, and the body, which may be null, is passed to the
                        // view without inspecting the KYC state it carries.
                        if (response.isSuccessful()) {
                            getView().onDmtKycStatusSuccess(response.body());
                        }else {
                            // This hide is called whether or not isProcess is set.
                            Utils.hideProgressDialog();
                            if (response.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context. finishAffinity();
                            } else {
                                try {
                                    // Get the error body from the response
                                    ResponseBody errorBody = response.errorBody();
                                    // When a non-2xx reply has no error body, or reading it
                                    // throws, the failure is only logged or ignored, and the view
                                    // is never told the status check failed.
                                    if (errorBody != null) {
                                        try {
                                            // Convert error body to string
                                            String errorString = errorBody.string();
                                            // Handle the error message (e.g., show it to the user)
                                            Utility.showErrorMessage(context, errorString);
                                        } finally {
                                            // Ensure the errorBody is closed
                                            errorBody.close();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Handle errors during parsing JSON
                                    Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Both timeout types show the localized slow-internet message; all other
                        // failures show the throwable's own message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context,t.getMessage());
                        }
                    }
                });
    }
}
