/*
 * Sends two password requests for IForgotPasswordView, each with a RequestBody that the caller
 * builds. Each method can show a progress dialog, enqueues the Retrofit call from AppController,
 * and hides the dialog first in both callbacks. An HTTP 200 result is passed to the matching view
 * method, other responses show their error body through Utility.showErrorMessage, and network
 * failures become a toast. Unlike the profile presenters, a 401 gets no special handling here.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IForgotPasswordView;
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

public class ForgotPasswordPresenter extends BasePresenter<IForgotPasswordView> {

    /**
     * The request body is passed through unchanged, so the caller decides its format and fields;
     * the callbacks see the same isProgress value because they capture the parameter.
     */
    public void getForgetPassword(Activity context, RequestBody requestBody, boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .forgetPassword(requestBody).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        // Only exactly 200 reaches onForgetPasswordSuccess; a 401 or 500 takes the
                        // error-body path below, so an unauthorized reply shows the server's text
                        // rather than opening the login screen.
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onForgetPasswordSuccess(response.body());
                        } else {
                            // The body is read once and closed by try-with-resources; if reading
                            // or displaying fails, the exception is only logged and the user sees
                            // no message.
                            try (ResponseBody errorBody = response.errorBody()) {
                                if (errorBody != null) {
                                    String error = errorBody.string(); // This can throw IOException
                                    Utility.showErrorMessage(context, error);
                                }
                            } catch (Exception e) {
                                // Log the exception
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        // Timeouts get the localized slow-internet text; any other failure shows
                        // the throwable's message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else
                            new CustomToastNotification(context,t.getMessage());
                    }
                });

    }

    /**
     * Same flow as getForgetPassword, but a 200 result goes to onUpdatePasswordSuccess.
     */
    public void updateForgotPassword(Activity context, RequestBody requestBody, boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .updateForgotPassword(requestBody).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onUpdatePasswordSuccess(response.body());
                        } else {
                            try (ResponseBody errorBody = response.errorBody()) {
                                if (errorBody != null) {
                                    String error = errorBody.string(); // This can throw IOException
                                    Utility.showErrorMessage(context, error);
                                }
                            } catch (Exception e) {
                                // Log the exception
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else
                            new CustomToastNotification(context,t.getMessage());
                    }
                });
    }

}
