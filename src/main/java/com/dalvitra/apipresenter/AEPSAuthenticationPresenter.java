/*
 * Handles the profile fetch and two authentication registrations, aepsAuthRegister and
 * aeps2AuthRegister, for the IAEPSAuthenticationView screen using the 30-second-timeout API
 * interface. Every method follows the same flow. An optional progress dialog is shown, the call is
 * enqueued, the dialog is hidden in the callback, and the shared static retryCount is reset on any
 * HTTP response. Only a successful response whose code is exactly 200 reaches the view. A 401
 * redirects to LoginActivity, other error bodies go to Utility.showErrorMessage, and transport
 * failures become toasts. Both registration calls report success through the same
 * onBankRegisterSuccess callback.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IAEPSAuthenticationView;
import com.dalvitra.models.AepsBankRegisterDataModel;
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

public class AEPSAuthenticationPresenter extends BasePresenter<IAEPSAuthenticationView> {

    //initially retry count value is 0
    public static int retryCount=0;
    /**
     * Requests profile data with the given headers; isProcess controls both showing the progress
     * dialog here and hiding it in either callback.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Cleared on every HTTP response; onFailure does not change it.
                retryCount=0;
                // Requiring code 200 as well as isSuccessful narrows success to that one code. A
                // 201 or 204 falls into the else branch, where Retrofit's errorBody() is null for
                // 2xx responses, so the view is not called and nothing is shown.
                if (response.isSuccessful() && response.code()==200) {
                    getView().onViewProfileSuccess(response.body());
                } else {
                    // A 401 starts LoginActivity and then finishAffinity removes this activity and
                    // those below it in the task, so the user cannot navigate back into the
                    // expired session.
                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {
                        // The error body is closed by try-with-resources; failures while reading
                        // it or showing the message are caught and only logged.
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
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Both timeout types map to the localized slow-internet toast; any other throwable
                // shows its own message, which for some exceptions can be null.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context,t.getMessage());
                }
            }
        });
    }

    /**
     * Posts requestBody to the aepsAuthRegister endpoint and, on exactly HTTP 200, passes the
     * AepsBankRegisterDataModel to onBankRegisterSuccess.
     */
    public void aepsAuthRegister(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aepsAuthRegister(headers,requestBody).enqueue(new Callback<AepsBankRegisterDataModel>() {
            @Override
            public void onResponse(Call<AepsBankRegisterDataModel> call, Response<AepsBankRegisterDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                retryCount=0;
                // Same exact-200 rule as the profile call; other 2xx codes produce no view
                // callback and no message.
                if (response.isSuccessful() && response.code()==200) {
                    getView().onBankRegisterSuccess(response.body());
                } else {
                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {
                        // The raw error text goes straight to Utility.showErrorMessage with no
                        // JSON parsing in this method.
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
            }

            @Override
            public void onFailure(Call<AepsBankRegisterDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context,t.getMessage());
                }
            }
        });
    }

    /**
     * Posts requestBody to aeps2Authentication instead of aepsAuthRegister; the response type and
     * the onBankRegisterSuccess target are shared, so the view cannot tell from the callback which
     * request succeeded.
     */
    public void aeps2AuthRegister(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aeps2Authentication(headers,requestBody).enqueue(new Callback<AepsBankRegisterDataModel>() {
            @Override
            public void onResponse(Call<AepsBankRegisterDataModel> call, Response<AepsBankRegisterDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                retryCount=0;
                if (response.isSuccessful() && response.code()==200) {
                    getView().onBankRegisterSuccess(response.body());
                } else {

                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {

                        // Error bodies here are passed as raw text to Utility.showErrorMessage,
                        // not parsed for a "message" key.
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
            }

            @Override
            public void onFailure(Call<AepsBankRegisterDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Transport failures surface only as toasts; neither the view nor retryCount is
                // touched on this path.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context,t.getMessage());
                }
            }
        });
    }

}
