/*
 * Loads the user profile, the commission plan and a commission plan record for a commission-plan
 * screen, and reports each result to an ICommissionPlanView. Each method enqueues one Retrofit
 * call on AppController's getApiInterfaceTimeOut30Sec interface, optionally wrapped in a progress
 * dialog that the isProcess flag both shows and hides. A 200 response goes to the matching view
 * callback. Only the profile call treats 401 as a signal to return to LoginActivity; the other two
 * show the server's error body instead, and network failures become toasts.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.ICommissionPlanView;
import com.dalvitra.models.CommissionPlanDataModel;
import com.dalvitra.models.CommissionPlanRecordModel;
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

/**
 * Holds no fields of its own; results reach the screen only through getView(), so callers learn of
 * completion by the view callbacks.
 */
public class CommissionPlanPresenter extends BasePresenter<ICommissionPlanView> {

    /**
     * Same request and branches as CertificatePagePresenter.getViewProfile, but the body is
     * delivered to ICommissionPlanView.onViewProfileSuccess.
     */
    public void getViewProfile(final Activity context,final HashMap<String, String> header,final boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        Call<ProfileDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(header);
        // Asynchronous: this method returns before either callback runs, so the view is not yet
        // updated when it returns.
        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();

                // The profile body reaches the view only when isSuccessful is true and the code is
                // exactly 200.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    // The error body is read once as text and closed by try-with-resources,
                    // whether or not showErrorMessage succeeds.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        // Logged under the JSONError tag for any exception here, whatever its
                        // actual cause; nothing is shown to the user.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();

                // Timeouts map to the localized slow-internet string; every other throwable shows
                // its own message.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the commission plan. With no 401 branch, an unauthorized reply is shown through
     * Utility.showErrorMessage like any other non-200 response.
     */
    public void getCommissionPlan(final Activity context,final HashMap<String, String> header,final boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        Call<CommissionPlanDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getCommissionPlan(header);
        call.enqueue(new Callback<CommissionPlanDataModel>() {
            @Override
            public void onResponse(Call<CommissionPlanDataModel> call, Response<CommissionPlanDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    getView().onCommissionPlanSuccess(response.body());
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
            public void onFailure(Call<CommissionPlanDataModel> call, Throwable t) {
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
     * Posts requestBody together with header to getCommissionPlanRecord; the body is built by the
     * caller and passed through as given. Otherwise the flow matches getCommissionPlan, including
     * the absence of a 401 redirect.
     */
    public void getCommissionPlanRecord(final Activity context, final HashMap<String, String> header,final RequestBody requestBody, final boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        Call<CommissionPlanRecordModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getCommissionPlanRecord(header,requestBody);
        call.enqueue(new Callback<CommissionPlanRecordModel>() {
            @Override
            public void onResponse(Call<CommissionPlanRecordModel> call, Response<CommissionPlanRecordModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();

                // Both isSuccessful and code 200 must hold before the record goes to
                // onCommissionPlanRecordSuccess.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onCommissionPlanRecordSuccess(response.body());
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
            public void onFailure(Call<CommissionPlanRecordModel> call, Throwable t) {
                // The dialog must be hidden here as well, since a failed call never reaches
                // onResponse.
                if (isProcess)
                    Utils.hideProgressDialog();

                // A TimeoutException or SocketTimeoutException gets the localized slow-internet
                // message; all other failures show the throwable's message.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }



}
