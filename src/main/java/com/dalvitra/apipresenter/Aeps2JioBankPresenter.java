/*
 * Runs two asynchronous calls for the AEPS2 Jio bank activation screen: a profile fetch and an
 * activation request posting a RequestBody with param through aeps2JioBankActive. Each call
 * optionally shows a progress dialog and hides it in whichever callback fires, then passes a 2xx
 * body to the view. A 401 opens LoginActivity and closes the affinity stack. For other HTTP errors
 * the profile path hands the raw error text to Utility.showErrorMessage, while the activation path
 * reads the message field from the error JSON into an alert with a Retry label. This presenter
 * keeps no counter or other state.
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
import com.dalvitra.interfaces.IAEPS2ActiveJioBankView;
import com.dalvitra.models.BaseResponse;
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

public class Aeps2JioBankPresenter extends BasePresenter<IAEPS2ActiveJioBankView> {

    public Aeps2JioBankPresenter() {
    }

    /**
     * param goes unchanged to getUserInfo; isProcess governs both showing and hiding the progress
     * dialog.
     */
    public void getViewProfile(Activity context, HashMap<String, String> param, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(param).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // Any 2xx code counts as success, and the parsed ProfileDataModel is passed to the
                // view without further checks.
                if (response.isSuccessful()) {
                    getView().onViewProfileSuccess(response.body());
                } else {
                    // On 401, the login screen is started and finishAffinity closes this activity
                    // and those below it with the same affinity.
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        // The error body is closed by try-with-resources; a null errorBody()
                        // produces no message.
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String res = errorBody.string();
                                Utility.showErrorMessage(context, res);
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                // Timeouts get the slow-internet toast and other failures toast their own message.
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                else
                    new CustomToastNotification(context, t.getMessage());
            }
        });
    }

    /**
     * Mirrors the Fino activation: param and body go to aeps2JioBankActive, and success is
     * reported via onActiveJioBankSuccess.
     */
    public void aepsActiveJioBank(Activity context, HashMap<String, String> param, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aeps2JioBankActive(param, body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    getView().onActiveJioBankSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String res = errorBody.string();
                                // Error text that is not a JSON object throws here and ends in the
                                // log only. {"message":"Aadhaar mismatch"} puts that text in the
                                // alert, while a JSON object without a message key shows no alert.
                                JSONObject jObjError = new JSONObject(res);
                                String message = "";
                                if (jObjError.has("message")) message = jObjError.getString("message");
                                if (jObjError.has("message"))
                                    new CustomAlertDialog(context, message, "Retry", v -> {

                                    });
                            }
                        } catch (Exception e) {
                            // Both read failures and JSON parse errors land here, and neither
                            // shows anything to the user.
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // The dialog must be hidden here as well, since a transport failure never reaches
                // onResponse.
                if (isProcess) Utils.hideProgressDialog();
                // Only timeouts use a toast; other Throwables show their message in the
                // Retry-labelled alert.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                else
                    new CustomAlertDialog(context, t.getMessage(), "Retry", v -> {

                    });
            }
        });
    }
}
