/*
 * Backs the BBPS transaction-history screen with three asynchronous Retrofit calls, each enqueued
 * on the client from getApiInterfaceTimeOut30Sec with only the caller's headers. Results flow to
 * the IBBPSTxnHistoryView attached through setView: a 200 goes to a success method, a 401 opens
 * LoginActivity and calls finishAffinity, other codes show the raw error body through
 * Utility.showErrorMessage, and transport failures become a toast. No call takes a request body
 * and none parses an error body into a model. The presenter holds no state except the inherited
 * view reference, so the calls can be issued in any order, and because each is independent their
 * callbacks may arrive in any order too.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IBBPSTxnHistoryView;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSTransactionHistoryDataModel;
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

public class BBPSTxnHistoryPresenter extends BasePresenter<IBBPSTxnHistoryView> {
    /**
     * Returns once the call is enqueued; the profile reaches the view later through
     * onViewProfileSuccess.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        // The same isProcess flag decides both this show and each hide in the callbacks, so the
        // dialog's show and hide always come in matching pairs.
        if (isProcess) Utils.showProgressDialog(context);
        Call<ProfileDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers);
        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // Only an exact 200 reaches the view; another 2xx falls to the else branch, where
                // errorBody is null, so nothing is shown.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // finishAffinity after starting LoginActivity also finishes the activities
                    // below this one that share its affinity, so Back cannot return to the history
                    // screen.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    // The error body is closed by try-with-resources after a single read; a
                    // failure while reading it is only logged.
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
                // Timeouts show the localized slow-internet text; any other failure shows the
                // throwable's message unchanged.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Requests the history with headers only, so any filtering or paging is left to the server; a
     * 200 body goes unchanged to onTxnHistorySuccess.
     */
    public void getTxnHistory(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<BBPSTransactionHistoryDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().bbpsTxnHistoryApi(headers);
        call.enqueue(new Callback<BBPSTransactionHistoryDataModel>() {
            @Override
            public void onResponse(Call<BBPSTransactionHistoryDataModel> call, Response<BBPSTransactionHistoryDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // getView is null until setView is called, so the view must be attached before
                // this callback runs.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onTxnHistorySuccess(response.body());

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
            public void onFailure(Call<BBPSTransactionHistoryDataModel> call, Throwable t) {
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
     * Same request and handling as getBBPSServiceList in BBPSServicePresenter, reporting through
     * this presenter's view instead.
     */
    public void getBBPSServiceList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<BBPSServiceListDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getBbpsServiceListAPi(headers);
        call.enqueue(new Callback<BBPSServiceListDataModel>() {
            @Override
            public void onResponse(Call<BBPSServiceListDataModel> call, Response<BBPSServiceListDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onBBPSServiceListSuccess(response.body());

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
            public void onFailure(Call<BBPSServiceListDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
