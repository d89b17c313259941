/*
 * Runs the calls behind the money-transfer KYC flow: loading the profile, submitting KYC data,
 * submitting e-KYC data, and confirming e-KYC with an OTP. Every method follows one pattern: an
 * optional progress dialog, a Retrofit call enqueued on AppController's API interface, and a
 * callback that hides the dialog and forwards the body to an IDMTKycView method. A 401 reply sends
 * the user to LoginActivity and clears the task. dmtEKycApi differs from the others: it reads the
 * error body as JSON, shows a Retry dialog or reports onTransactionFailed, and reports network
 * failures in a dialog instead of a toast. The methods share no state beyond the view held by
 * BasePresenter, and they impose no order of calls.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IDMTKycView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DmtEkycDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callbacks call IDMTKycView methods through getView() when each reply arrives, so the view
 * must still be attached at that point rather than when the call is made.
 */
public class DmtKYCPresenter extends BasePresenter<IDMTKycView> {
    /**
     * Loads the profile for the KYC screen; the body reaches the view only on status 200, and any
     * other 2xx status other than 200 produces no feedback, because errorBody() is null for such
     * replies.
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
                        // Both checks must hold: for example, 201 passes isSuccessful() but not
                        // code() == 200, and falls through to the error branch.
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
     * Submits the prepared request body as a KYC request and reports a 2xx reply through
     * onDmtKycSuccess.
     */
    public void dmtKycApi(Activity context , HashMap<String, String> headers,RequestBody requestBody, boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().dmtKycApi(headers,requestBody)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // The body is forwarded without checking any status field inside it, so a
                        // 2xx reply that carries an application-level failure still arrives at
                        // onDmtKycSuccess.
                        if (response.isSuccessful()) {
                            getView().onDmtKycSuccess(response.body());
                        }else {
                            // This hide runs on every non-2xx reply regardless of isProcess.
                            Utils.hideProgressDialog();
                            // 401 is checked before the error body, so an unauthorized reply never
                            // shows its message and goes straight to login.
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
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context,t.getMessage());
                        }
                    }
                });
    }

    /**
     * Submits e-KYC data and parses the reply as DmtEkycDataModel. Its error path is the only one
     * in this file that reports a failure back to the view.
     */
    public void dmtEKycApi(Activity context , HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().dmtEKycApi(headers,requestBody)
                .enqueue(new Callback<DmtEkycDataModel>() {
                    @Override
                    public void onResponse(@NonNull Call<DmtEkycDataModel> call, @NonNull Response<DmtEkycDataModel> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Any 2xx reply, including one with a null body, goes to onDmtEKycSuccess.
                        if (response.isSuccessful()) {
                            getView().onDmtEKycSuccess(response.body());
                        }else {
                            Utils.hideProgressDialog();
                            if (response.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context. finishAffinity();
                            } else {
                                try {
                                    // Get the error body from the response
                                    ResponseBody errorBody = response.errorBody();
                                    // The three error-body outcomes work like this. A body of
                                    // {"message":"Invalid OTP"} shows a Retry dialog with that
                                    // text. A body of {"status":false} calls onTransactionFailed.
                                    // A non-JSON body such as an HTML page makes the constructor
                                    // throw, so the catch logs the error and calls
                                    // onTransactionFailed. A null error body does nothing.
                                    if (errorBody != null) {
                                        try {
                                            // Convert error body to string
                                            String errorString = errorBody.string();
                                            // Handle the error message (e.g., show it to the user)
                                            JSONObject jObjError = new JSONObject(errorString);
                                            // The error body must parse as a JSON object.
                                            // Otherwise the JSONObject constructor throws and the
                                            // outer catch tells the view the e-KYC failed.
                                            // errorMessage changes only when the object has a
                                            // "message" key.
                                            String errorMessage = "";
                                            if(jObjError.has("message")) {
                                                // getString converts a non-string value to text, so
                                                // {"message":123} shows "123".
                                                errorMessage = jObjError.getString("message");
                                            }
                                            // The dialog appears only when "message" is present;
                                            // a JSON error without that key goes to the view as a
                                            // failed e-KYC. The handler passed for the Retry
                                            // button does nothing itself.
                                            if(jObjError.has("message")) {
                                                new CustomAlertDialog(context, errorMessage, "Retry", view -> {
                                                });
                                            } else {
                                                getView().onTransactionFailed();
                                            }
                                        } finally {
                                            // Ensure the errorBody is closed
                                            errorBody.close();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Handle errors during parsing JSON
                                    Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                    // The catch also covers an IOException from
                                    // errorBody.string(), so a body that cannot be read is
                                    // reported as a failed transaction too.
                                    getView().onTransactionFailed();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<DmtEkycDataModel> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Timeouts still show a toast, as in the other methods; only the
                        // non-timeout case below differs.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            // Other network failures show a blocking dialog with a Retry button
                            // whose handler does nothing, so pressing it does not resend the
                            // request. The message passed is t.getMessage(), which may be null.
                            new CustomAlertDialog(context, t.getMessage(), "Retry", view -> {
                            });
                        }
                    }
                });
    }

    /**
     * Submits the OTP that confirms e-KYC and reports a 2xx reply through onDmtEKycOTPSuccess. Its
     * errors are handled like dmtKycApi's: the raw body text goes to Utility.showErrorMessage.
     */
    public void dmtEKycOTPApi(Activity context , HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().dmtEKycOTPApi(headers,requestBody)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        if (response.isSuccessful()) {
                            // The body is passed through unchecked; deciding whether the OTP was
                            // accepted is left to the view.
                            getView().onDmtEKycOTPSuccess(response.body());
                        }else {
                            // As in the other methods, this hide runs even when isProcess is
                            // false.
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
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            // Unlike dmtEKycApi, a non-timeout failure here shows only a toast,
                            // and the view is not told.
                            new CustomToastNotification(context,t.getMessage());
                        }
                    }
                });
    }
}
