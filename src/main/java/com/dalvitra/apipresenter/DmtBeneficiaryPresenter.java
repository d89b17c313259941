/*
 * Runs the three network calls behind the beneficiary screen: loading the user profile, loading
 * bank and state data, and adding a beneficiary bank. Each public method can show a progress
 * dialog, then enqueues a Retrofit call on the interface returned by
 * AppController.getInstance().getApiInterfaceTimeOut30Sec(). Its callback hides the dialog and
 * hands the parsed body to a matching IDMTBeneficiaryView method through getView(). A 401 reply
 * sends the user to LoginActivity, and other error replies have their body text passed to
 * Utility.showErrorMessage. The methods keep no fields of their own; the only shared state is the
 * view held by BasePresenter, which the callbacks read when the reply arrives.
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
import com.dalvitra.interfaces.IDMTBeneficiaryView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DmtBankStateDataModel;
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

/**
 * The type parameter fixes which view getView() returns, so every success callback below must
 * exist on IDMTBeneficiaryView.
 */
public class DmtBeneficiaryPresenter extends BasePresenter<IDMTBeneficiaryView> {
    /**
     * Fetches the profile with the given headers; the result reaches the view only through
     * onViewProfileSuccess, so the caller learns of it asynchronously and this method returns at
     * once.
     */
    public void getViewProfile(Activity context , HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) {
            // The show here is paired with a hide at the top of both onResponse and onFailure,
            // each guarded by the same isProcess flag, so a shown dialog is dismissed on every
            // outcome.
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ProfileDataModel> call, @NonNull Response<ProfileDataModel> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Success needs both a 2xx status and exactly 200. For example, a 204
                        // reply passes isSuccessful() but fails the code check and is not 401, so
                        // it reaches the error branch; there Retrofit's errorBody() is null for a
                        // 2xx reply, so nothing is shown at all.
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onViewProfileSuccess(response.body());
                        } else if (response.code() == 401) {
                            // On 401, LoginActivity is started first and finishAffinity then
                            // closes this activity and those below it in the task with the same
                            // affinity, so Back does not return to the beneficiary screen.
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context. finishAffinity();
                        } else {
                            try {
                                // Get the error body from the response
                                ResponseBody errorBody = response.errorBody();
                                // A null error body skips all user feedback; string() consumes the
                                // stream once, and the finally block closes it even when reading
                                // fails.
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
                        // Both timeout types get the localized slow-internet text rather than the
                        // throwable's own message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            // Any other failure shows t.getMessage() as is, which may be null.
                            new CustomToastNotification(context,t.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads bank and state data for the beneficiary form and delivers it through
     * onDmtBankStateSuccess.
     */
    public void dmtBankStateApi(Activity context , HashMap<String, String> headers,  boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getDmtBankState(headers)
                .enqueue(new Callback<DmtBankStateDataModel>() {
                    @Override
                    public void onResponse(@NonNull Call<DmtBankStateDataModel> call, @NonNull Response<DmtBankStateDataModel> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Unlike getViewProfile, any 2xx status counts as success here, and a null
                        // body, as with a 204 reply, is passed to the view unchanged.
                        if (response.isSuccessful()) {
                            getView().onDmtBankStateSuccess(response.body());
                        }else {
                            // This hide runs on every non-2xx reply whether or not isProcess was
                            // set, so it can dismiss a dialog this call did not show.
                            Utils.hideProgressDialog();
                            if (response.code() == 401) {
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
                    }
                    @Override
                    public void onFailure(@NonNull Call<DmtBankStateDataModel> call, @NonNull Throwable t) {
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
     * requestBody is sent unchanged, and the reply is handed to
     * onDmtAddBankSuccess.
     */
    public void dmtAddBeneficiaryBankApi(Activity context , HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        // The same headers map used by the other calls is sent with the request body; nothing in
        // this method inspects or changes either.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().dmtAddBeneficiaryBankApi(headers,requestBody)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Any 2xx status is treated as a completed add, even when the body is
                        // null.
                        if (response.isSuccessful()) {
                            getView().onDmtAddBankSuccess(response.body());
                        }else {
                            // This hide runs regardless of isProcess, so on an error reply the
                            // dialog is dismissed twice when isProcess is true.
                            Utils.hideProgressDialog();
                            if (response.code() == 401) {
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
                    }
                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Failures with no HTTP reply, such as timeouts or connection errors, only
                        // show a toast and never reach the view.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context,t.getMessage());
                        }
                    }
                });
    }
}
