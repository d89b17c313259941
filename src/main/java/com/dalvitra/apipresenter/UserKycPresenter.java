/*
 * Sends three KYC and profile requests through the shared 30-second-timeout API client and passes
 * each result to the attached IUserKycView. Each method can show a progress dialog, then enqueues
 * its call asynchronously. Whichever callback fires hides the dialog first, checking the same
 * isProcess flag, so show and hide stay paired. An exact 200 goes to a view callback. Error
 * answers either show the raw error body, report onFailed, or, for the profile call on 401, send
 * the user to login. Transport failures become toasts, with timeouts mapped to a slow-internet
 * message.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IUserKycView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.KycDataModal;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callbacks run after the calling method has returned, so they reach the view through
 * BasePresenter's getView() at that later moment rather than holding it themselves.
 */
public class UserKycPresenter extends BasePresenter<IUserKycView> {

    /**
     * Posts requestBody with the given headers as a KYC record; the view is told only on an exact
     * 200, and every other answer goes to the error-body path.
     */
    public void userKycDetail(Activity context, RequestBody requestBody, HashMap<String,String> headers, boolean isProcess){
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().createKyc(requestBody,headers)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // The dialog is closed before branching so that it disappears on every
                        // outcome, including the ones that only log.
                        if (isProcess) Utils.hideProgressDialog();
                        // Exactly 200 is required: a 201 or 204 passes isSuccessful() but lands in
                        // the else branch, where Retrofit's errorBody() is null, so nothing is
                        // shown and the view is not called.
                        if (response.isSuccessful() && response.code() == 200){

                            getView().onUserKycSuccess(response.body());
                        }else {
                            try {
                                // try-with-resources closes the error body once string() has
                                // consumed it, and string() can be read only once per response.
                                try (ResponseBody errorBody = response.errorBody()) {
                                    if (errorBody != null) {
                                        String error = errorBody.string();
                                        Utility.showErrorMessage(context, error);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while reading or showing the error is only logged, so
                                // in that case the user sees no message.
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if (isProcess) Utils.hideProgressDialog();
                        // OkHttp reports connect and read timeouts as SocketTimeoutException;
                        // either timeout type shows the localized slow-internet text, and any
                        // other failure shows its own message.
                        if (t instanceof TimeoutException ||
                                t instanceof java.net.SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        }else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });

    }


    /**
     * Fetches the stored KYC data using headers alone; unlike the other two calls, any non-200
     * answer, 401 included, goes straight to onFailed without reading the error body.
     */
    public void getKycData(Activity context, HashMap<String,String> headers, boolean isProcess){
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getKycData(headers)
                .enqueue(new Callback<KycDataModal>() {
                    @Override
                    public void onResponse(Call<KycDataModal> call, Response<KycDataModal> response) {
                        if (isProcess) Utils.hideProgressDialog();
                        if (response.isSuccessful() && response.code() == 200){

                            getView().onKycDataSuccess(response.body());
                        }else {
                            getView().onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<KycDataModal> call, Throwable t) {
                        // Transport failures only toast here and do not call onFailed, so the view
                        // hears nothing on a timeout.
                        if (isProcess) Utils.hideProgressDialog();
                        if (t instanceof TimeoutException ||
                                t instanceof java.net.SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        }else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });

    }


    /**
     * Loads the user profile; the 401 check follows the 200 check, so an unauthorized answer never
     * reaches the error-body branch.
     */
    public void getViewProfile(Activity context, HashMap<String,String> headers, boolean isProcess){
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        if (isProcess) Utils.hideProgressDialog();
                        if (response.isSuccessful() && response.code() == 200){
                            getView().onViewProfileSuccess(response.body());
                        }else if (response.code() == 401){
                            // LoginActivity is started before finishAffinity, so the new screen is
                            // already queued when this activity and every activity below it in the
                            // same task are finished, and Back cannot return to them.
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        }else {
                            try {
                                try (ResponseBody errorBody = response.errorBody()) {
                                    if (errorBody != null) {
                                        String error = errorBody.string();
                                        Utility.showErrorMessage(context, error);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                        if (isProcess) Utils.hideProgressDialog();
                        if (t instanceof TimeoutException ||
                                t instanceof java.net.SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        }else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });

    }
}
