/*
 * Issues three asynchronous requests (profile, logout and KYC data) through the 30-second-timeout
 * API interface from the shared AppController, and routes each result to the attached IHomeView.
 * Every method follows the same sequence: optionally show a progress dialog, enqueue the call,
 * hide the dialog in whichever callback fires, then either hand the parsed body to the view on
 * HTTP 200 or pass the server's error text to Utility.showErrorMessage. Transport failures become
 * toasts, with timeouts mapped to a localized slow-connection message. Only the profile call
 * treats 401 specially, sending the user to the login screen and closing the current task's
 * activities.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IHomeView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.KycDataModal;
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
 * Declares no fields of its own, so each call stands alone and results from concurrent calls may
 * reach the view in any order.
 */
public class HomePagePresenter extends BasePresenter<IHomeView> {

    /**
     * The callbacks read the same captured isProcess flag, so a dialog is hidden only by a call
     * that showed one; param is handed to getUserInfo unchanged.
     */
    public void getViewProfile(Activity context, HashMap<String, String> param,
                               final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(param).
                enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // isSuccessful() already covers 2xx, so the extra check narrows success to
                        // exactly 200; a 204, for example, is successful but falls to the else
                        // branch, where errorBody() is null for successful responses and nothing
                        // is shown.
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onViewProfileSuccess(response.body());
                        } else if (response.code() == 401) {
                            // Session expired: send the user back to the login screen
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            // finishAffinity closes this activity and those below it in the task
                            // that share its affinity, so Back cannot return to the screens behind
                            // the login page.
                            context.finishAffinity();
                        } else {
                            try {
                                // errorBody() is null when no error body is available; the null
                                // check then skips the message entirely.
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        // string() reads the whole body into memory and can be
                                        // consumed only once, so the text is captured in a local
                                        // before it is displayed.
                                        String errorMessage = errorBody.string();
                                        Utility.showErrorMessage(context, errorMessage);
                                    } finally {
                                        errorBody.close(); // Ensure resource is closed
                                    }
                                }
                            } catch (Exception ex) {
                                // Catches read failures from string() as well as anything thrown
                                // while showing the message; the problem is only logged and the
                                // user sees no further feedback.
                                Log.e("JSONError", "Failed to parse JSON: " + ex.getMessage(), ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // Timeouts get a localized slow-connection text; any other failure, such
                        // as a refused connection, shows the throwable's own message instead.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else{
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }


    /**
     * Same flow as getViewProfile, except that a 401 is not special-cased here: it takes the error
     * branch and its body is shown like any other failure.
     */
    public void logoutApi(Activity context, HashMap<String, String> param,
                               final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().logout(param).
                enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        if (response.isSuccessful() && response.code() == 200) {
                            // Nothing is cleared locally after logout; whatever follows a
                            // successful logout is left to the view's onCheckLogoutSuccess
                            // handler.
                            getView().onCheckLogoutSuccess(response.body());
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
                                Log.e("JSONError", "Failed to parse JSON: " + ex.getMessage(), ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else{
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }



    /**
     * Fetches KYC data with the same dialog, error and failure handling as logoutApi, so a 401
     * again only shows the server's error text.
     */
    public void getKycData(Activity context, HashMap<String, String> param,
                               final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getKycData(param).
                enqueue(new Callback<KycDataModal>() {
                    @Override
                    public void onResponse(Call<KycDataModal> call, Response<KycDataModal> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onKycDataSuccess(response.body());
                        } else {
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
                                Log.e("JSONError", "Failed to parse JSON: " + ex.getMessage(), ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<KycDataModal> call, Throwable t) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else{
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }

}
