/*
 * Loads the user profile and the transaction history for a tab screen and reports both to an
 * ITabFragmentView. Each method optionally shows a progress dialog, enqueues a Retrofit call built
 * from AppController with the caller's headers, and hides the dialog first in whichever callback
 * runs. A 200 reply goes to the view and a 401 restarts at LoginActivity. Other codes show the
 * server's error body, and network failures become toasts.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.ITabFragmentView;
import com.dalvitra.models.AllTransactionHistoryDataModel;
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

public class TransactionTabFragmentPresenter extends BasePresenter<ITabFragmentView> {

    /**
     * Makes the same profile request, with the same branching, as the getViewProfile methods of
     * the other presenters.
     */
    public void getViewProfile(final Activity context, HashMap<String, String> header, final boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<ProfileDataModel> call = AppController.getInstance().
                getApiInterfaceTimeOut30Sec().getUserInfo(header);
        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                    context.finishAffinity();
                } else {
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
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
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
     * Unlike getViewProfile, this sends a request body. Note the argument order: header first,
     * then paramsRequest.
     */
    public void getHistory(final Activity context, HashMap<String, String> header, RequestBody paramsRequest, final boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<AllTransactionHistoryDataModel> call = AppController.getInstance().
                getApiInterfaceTimeOut30Sec().getAllTransaction(header, paramsRequest);
        call.enqueue(new Callback<AllTransactionHistoryDataModel>() {
            @Override
            public void onResponse(Call<AllTransactionHistoryDataModel> call, Response<AllTransactionHistoryDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // The combined check admits only 200. Another 2xx code, such as 204, reaches the
                // else branch, where the error body is null and nothing happens.
                if (response.isSuccessful()  && response.code() == 200) {
                    getView().onHistorySuccess(response.body());
                } else if (response.code() == 401) {
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                    context.finishAffinity();
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        // Read or display failures are only logged; the user gets no message.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<AllTransactionHistoryDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                // Both timeout types show the slow-connection string. Any other failure shows the
                // throwable's own message.
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
