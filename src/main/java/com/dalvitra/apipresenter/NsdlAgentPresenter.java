/*
 * Handles an agent registration screen with two asynchronous requests through AppController's API
 * client: one fetches the user profile, the other submits an agent registration body. Successes go
 * to the attached INSDLAgentView. Both calls may wrap the request in a progress dialog that either
 * callback hides first. Both send a 401 to LoginActivity while finishing the task's activities,
 * and both turn timeouts into a slow-internet toast. They differ in how errors reach the user: the
 * profile call passes the raw error body to Utility.showErrorMessage, while registration parses it
 * as JSON and shows only its message field in an alert dialog.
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
import com.dalvitra.interfaces.INSDLAgentView;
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

public class NsdlAgentPresenter extends BasePresenter<INSDLAgentView> {

    /**
     * Fetches the profile through getUserInfo. Only an exact 200 reaches onViewProfileSuccess;
     * other 2xx codes fall into the error branch, where a successful response has no error body to
     * show.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);

        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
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
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Submits the caller's requestBody to agentRegistrationApi. The only test is isSuccessful(),
     * so any 2xx code, not just 200, is passed to onAgentRegisterSuccess.
     */
    public void nsdlAgentRegister(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().agentRegistrationApi(headers, requestBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    getView().onAgentRegisterSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            // The error body must be a JSON object. Plain text or HTML makes this
                            // constructor throw, and the catch below only logs that. For example,
                            // {"message":"x"} shows an alert reading x with a Retry button label,
                            // while {"error":"x"} shows nothing at all.
                            JSONObject jObjError = new JSONObject(error);
                            String msg = "";
                            if (jObjError.has("message")) msg = jObjError.getString("message");
                            if (jObjError.has("message"))
                                new CustomAlertDialog(context, msg, "Retry", view -> {
                                });
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    // Non-timeout failures here open an alert dialog with the throwable's message,
                    // where the profile call above uses a toast.
                    new CustomAlertDialog(context, t.getMessage(), "Retry", view -> {
                    });
                }
            }
        });
    }

}
