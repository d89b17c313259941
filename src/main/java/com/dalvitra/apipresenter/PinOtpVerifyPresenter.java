/*
 * Verifies OTPs and resends them for a view implementing IOtpView. Each method can show a progress
 * dialog and enqueues a request on AppController's 30-second client. In the callback it hides the
 * dialog and either passes the body to the matching view method or shows the server's error text;
 * network failures become a toast. Unlike the payout and product presenters, no method here checks
 * for 401, so an unauthorized reply is shown as ordinary error text and the user stays on the
 * screen.
 */
package com.dalvitra.apipresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.apis.ApiInterface;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IOtpView;
import com.dalvitra.models.BaseResponse;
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

public class PinOtpVerifyPresenter extends BasePresenter<IOtpView> {

    /**
     * Sends only the body, with no headers, and treats any 2xx as success. A 201 or 204 therefore
     * also reaches onForgotPassOtpSuccess, with a null body in the 204 case.
     */
    public void getForgotPasswordOtpVerify(Activity context, RequestBody requestBody, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().forgotPasswordOtpVerify(requestBody).enqueue(new Callback<BaseResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    getView().onForgotPassOtpSuccess(response.body());
                } else {
                    // Every non-2xx reply ends here, 401 and 422 included. The raw error text goes
                    // to Utility.showErrorMessage, and if reading it throws, the exception is only
                    // logged.
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * The parameters come body first and headers second, the reverse of the otpVerify call below.
     * Only an exact 200 counts as success. Any other 2xx falls to the error branch, where
     * errorBody() is null, so neither the view nor the user is told anything.
     */
    public void getOtpVerify(Activity context, RequestBody requestBody, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().otpVerify(headers, requestBody).enqueue(new Callback<BaseResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onOtpSuccess(response.body());
                } else {
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // A timeout maps to the localized slow-internet text. Anything else shows
                // t.getMessage(), which can be null.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Resending goes through the login endpoint, or the forgot-password one when forgotPassword is
     * set, with the caller's requestBody, so the body must be one that call accepts. Success is
     * reported through onResendOtpSuccess.
     */
    public void resendOtp(Activity context, RequestBody requestBody, boolean forgotPassword, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        // Both endpoints return Call<BaseResponse>, so one callback serves either. The ternary
        // picks the call before enqueue is invoked, and the view cannot tell which endpoint
        // answered.
        ApiInterface api = AppController.getInstance().getApiInterfaceTimeOut30Sec();
        (forgotPassword ? api.forgetPassword(requestBody) : api.login(requestBody)).enqueue(new Callback<BaseResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onResendOtpSuccess(response.body());
                } else {
                    // A non-200 reply, including another 2xx whose errorBody() is null, either
                    // shows the error text or shows nothing.
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
