/*
 * Sends two authenticated requests through the 30-second-timeout API interface, a user profile
 * fetch and an aeps2Authentication registration, and routes each outcome to the attached
 * IAEPS2AuthenticationView or to on-screen feedback. Both methods follow one pattern. They
 * optionally show a progress dialog, enqueue the call and hide the dialog in whichever callback
 * fires. Any HTTP response resets the static retryCount, and a 401 is treated as a lost session by
 * opening LoginActivity and finishing the task's activities. They differ on other error bodies:
 * the profile call passes the raw text to Utility.showErrorMessage, while the registration call
 * parses it as JSON and shows its "message" in a CustomAlertDialog.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IAEPS2AuthenticationView;
import com.dalvitra.models.AepsBankRegisterDataModel;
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

public class AEPS2AuthenticationPresenter extends BasePresenter<IAEPS2AuthenticationView> {

    //initially retry count value is 0
    public static int retryCount=0;
    /**
     * Fetches the profile asynchronously; isProcess is captured by both callbacks, so the dialog
     * is hidden only when this call showed it.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Every HTTP response, success or error, sets the shared static counter back to 0;
                // network failures in onFailure leave it as it was.
                retryCount=0;
                // isSuccessful accepts any code from 200 to 299, so every 2xx response is handed
                // to onViewProfileSuccess.
                if (response.isSuccessful() ) {
                    getView().onViewProfileSuccess(response.body());
                } else {
                    // LoginActivity is started before finishAffinity, which closes this activity
                    // and the ones below it in the task, so Back cannot return to a screen that
                    // relied on the rejected headers.
                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {
                        // try-with-resources closes the error body after it is read; string() can
                        // throw IOException, which the catch below only logs.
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
                // Only transport problems reach onFailure; a timeout gets the fixed localized
                // slow-internet text, while any other cause shows its own message.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context,t.getMessage());
                }
            }
        });
    }

    /**
     * Posts requestBody to aeps2Authentication with the same dialog, 401 and timeout handling as
     * getViewProfile, reporting success through onBankRegisterSuccess.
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
                if (response.isSuccessful() ) {
                    getView().onBankRegisterSuccess(response.body());
                } else {

                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {

                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String error = errorBody.string();
                                // A body that is not a JSON object makes this constructor throw
                                // JSONException, which ends in the catch below, so that case is
                                // logged and nothing is shown to the user.
                                JSONObject jObjError = new JSONObject(error);

                                String messge = "";
                                if (jObjError.has("message")) {
                                    messge = jObjError.getString("message");
                                    /******** This is to check if "message" key exist!! or not ***/
                                }
                                // An alert appears only when the key exists: {"message":"Invalid
                                // data"} shows "Invalid data" with a Retry button, while
                                // {"error":"x"} shows nothing.
                                if (jObjError.has("message")) {
                                    new CustomAlertDialog(context,messge, "Retry", view -> {

                                    });
                                }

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
                    // Non-timeout failures here raise an alert with a Retry button whose click
                    // handler has no body, rather than the toast used by getViewProfile.
                    new CustomAlertDialog(context, t.getMessage(), "Retry", view -> {
                    });
                }
            }
        });
    }

}
