/*
 * Handles three requests for a support-ticket screen: reading the user profile, loading a
 * SupportTicketsDataModel service list, and submitting a ticket. Each method optionally shows a
 * progress dialog, enqueues a Retrofit call built from AppController with the caller's headers,
 * and hides the dialog first in whichever callback runs. Results reach the ISupportTicketView
 * through three separate methods: onViewProfileSuccess, onServiceListSuccess and onSuccess. The
 * two read requests send the user to LoginActivity on a 401, while a failed submission only shows
 * the server's error body.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.ISupportTicketView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.SupportTicketsDataModel;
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
 * Holds no state between requests, so the profile and service-list calls can run at the same time.
 * Each reply is routed to its own view method.
 */
public class SupportTicketPresenter extends BasePresenter<ISupportTicketView> {

    // View user profile api
    public void getViewProfile(final Activity context, HashMap<String, String> header, final boolean isProcess) {
        // Same flow as the other getViewProfile methods.
        if (isProcess) Utils.showProgressDialog(context);
        // The header map is passed through unchanged.
        Call<ProfileDataModel> call = AppController.getInstance().
                getApiInterfaceTimeOut30Sec().getUserInfo(header);
        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // Only an exact 200 counts. Another 2xx code has a null error body, so it falls
                // through with nothing shown and no view call.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // On a 401 the user is sent to LoginActivity, and finishAffinity closes the
                    // activities of this task that share the current one's affinity.
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                    context.finishAffinity();
                } else {
                    // The error body is read once and closed by try-with-resources.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        // Failures while reading or showing the error body are only logged.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }

            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                // Timeouts show the slow-connection string and other failures their own message.
                // The same holds in the two methods below.
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }


    /**
     * Loads the service list with a request that carries headers and no body. The dialog pairing
     * is the same as in getViewProfile.
     */
    public void getTicketServiceList(final Activity context, HashMap<String, String> header, final boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<SupportTicketsDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getSupportTicketsServiceApi(header);
        call.enqueue(new Callback<SupportTicketsDataModel>() {
            @Override
            public void onResponse(Call<SupportTicketsDataModel> call, Response<SupportTicketsDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    // The reply goes to onServiceListSuccess, separate from the profile callback,
                    // so the view can handle both even when both requests run together.
                    getView().onServiceListSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                    context.finishAffinity();
                } else {
                    // Any other non-200 code shows the raw error body, if one is present.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<SupportTicketsDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });

    }

    /**
     * Takes paramsRequest before the header map. The caller builds the ticket fields into it, and
     * this method sends it without inspecting its content.
     */
    public void submitTicketsApi(final Activity context, RequestBody paramsRequest, HashMap<String, String> header, final boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<BaseResponse> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().submitTicketApi(header, paramsRequest);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                // Only a 200 calls onSuccess with the BaseResponse. Unlike the two read requests,
                // a 401 is not redirected and takes the error-body path like any other failure.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onSuccess(response.body());
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        // The error is only logged, so a submission whose error body cannot be
                        // read or shown ends with no message to the user.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
