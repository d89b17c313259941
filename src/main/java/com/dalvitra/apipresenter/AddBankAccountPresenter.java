/*
 * Serves the bank-account screen of an IAddBankAccountView: it fetches the profile, fetches the
 * saved bank account list, and submits a new account. Each call can show a progress dialog, sends
 * a Retrofit request in the background, hides the dialog in whichever callback fires, and passes
 * an exact HTTP 200 body to the matching view method. getViewProfile and getBankList redirect a
 * 401 to LoginActivity and close the activities in this affinity. addBankAccountApi treats 401
 * like any other error and shows the error body. Network failures become toasts, with a
 * slow-internet message for timeouts.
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
import com.dalvitra.interfaces.IAddBankAccountView;
import com.dalvitra.models.AddBankAccountListDataModel;
import com.dalvitra.models.BaseResponse;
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

public class AddBankAccountPresenter extends BasePresenter<IAddBankAccountView> {

    /**
     * The Activity passed in is held by the callback and used after the response arrives, for the
     * login redirect, finishAffinity and error messages.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // isSuccessful() accepts 200-299, but this test needs exactly 200. A 201, for
                // example, goes to the error branch, where errorBody() is null, so nothing is
                // shown.
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {

                    // try-with-resources closes the body. string() consumes it, so it is read only
                    // once.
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
     * Loads the saved account list, and an exact 200 goes to onBankListSuccess. Status handling
     * matches getViewProfile, including the 401 redirect.
     */
    public void getBankList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getAddBankAccountList(headers).enqueue(new Callback<AddBankAccountListDataModel>() {
            @Override
            public void onResponse(Call<AddBankAccountListDataModel> call, Response<AddBankAccountListDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onBankListSuccess(response.body());
                } else if (response.code() == 401) {
                    // The login screen starts first, then finishAffinity() closes this activity
                    // and those below it in the same affinity.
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
                        // An exception while reading or showing the error body is only logged.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<AddBankAccountListDataModel> call, @NonNull Throwable t) {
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
     * The parameter order here is body before headers, but the API call below takes headers first.
     * Swapping them at a call site would not compile only when the types differ, and here they do.
     */
    public void addBankAccountApi(Activity context, RequestBody rawBody, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().addBankAccountApi(headers, rawBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // There is no 401 branch, so a rejected session shows the server's error body
                // instead of redirecting to login.
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onAddBankSuccess(response.body());
                } else {

                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        // A read or display failure is logged and nothing is shown to the user.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Both timeout types share the localized slow-connection text. Any other failure
                // shows the throwable's message.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }

            }
        });
    }


}
