/*
 * Drives the send-money screen's three network calls: loading the user profile, loading a bank
 * list and submitting a payout transaction. Each public method can show a progress dialog,
 * enqueues an asynchronous Retrofit call on the 30-second-timeout API client from AppController,
 * and reports the result to the attached view through getView(). All three handle errors the same
 * way. A 401 reply sends the user to LoginActivity and closes the activity stack, other error
 * replies have their body shown through Utility.showErrorMessage, and transport failures become a
 * toast. The transaction call adds a 422 branch that can hand a parsed error model back to the
 * view.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IPayout2SendMoneyView;
import com.dalvitra.models.Payout2VerifyBankDataModel;
import com.dalvitra.models.PayoutTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class holds no fields of its own, and the view reference comes from BasePresenter. Every
 * success path calls getView() directly with no null check, so it relies on a view still being
 * attached when the callback runs.
 */
public class Payout2SendMoneyPresenter extends BasePresenter<IPayout2SendMoneyView> {


    /**
     * Fetches the current user's profile with the given header map and passes the parsed body to
     * onViewProfileSuccess. When isProgress is true the dialog is shown here and hidden first
     * thing in both callbacks, so every outcome dismisses it before the view or a toast is
     * touched.
     */
    public void getViewProfile(final Activity context, final HashMap<String, String> header, final boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);
        // enqueue returns at once, and the callbacks below run later. Under Retrofit's default
        // Android executor they run on the main thread, which is why they can touch the Activity,
        // its dialogs and toasts directly.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(header).enqueue(
                new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        // isSuccessful is true for any 2xx code. The body is passed on unchecked,
                        // so an empty 2xx reply reaches the view as null.
                        if (response.isSuccessful()) {
                            getView().onViewProfileSuccess(response.body());
                        } else {
                            // A 401 is treated as a rejected session. LoginActivity starts with no
                            // extra flags, and finishAffinity then closes this activity and those
                            // beneath it in the task, so back navigation cannot return here.
                            if (response.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finishAffinity();
                            } else {
                                try {
                                    // try-with-resources closes the error body after it is read.
                                    // string() consumes the whole stream, so it can be read only
                                    // once, and a null error body shows nothing.
                                    try (ResponseBody responseBody = response.errorBody()) {
                                        if (responseBody != null) {
                                            String errorResponse = responseBody.string();
                                            Utility.showErrorMessage(context, errorResponse);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading or showing the error body is only
                                    // logged under the JSONError tag, so in that case the user
                                    // sees no message.
                                    Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        // Both timeout types map to the localized slow-connection text. Any other
                        // failure shows the throwable's own message as is.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as getViewProfile, but the verify-bank list is delivered to onBankListSuccess as a
     * Payout2VerifyBankDataModel.
     */
    public void getPayout2VerifyBankList(final Activity context, final HashMap<String, String> header, final boolean isProgress){
        if (isProgress)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getPayout2VerifyBankList(header).enqueue(
                new Callback<Payout2VerifyBankDataModel>() {
                    @Override
                    public void onResponse(Call<Payout2VerifyBankDataModel> call, Response<Payout2VerifyBankDataModel> responseData) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        if (responseData.isSuccessful()) {
                            getView().onBankListSuccess(responseData.body());
                        } else {
                            if (responseData.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finishAffinity();
                            } else {
                                try {
                                    try (ResponseBody responseBody = responseData.errorBody()) {
                                        if (responseBody != null) {
                                            String errorResponse = responseBody.string();
                                            Utility.showErrorMessage(context, errorResponse);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Payout2VerifyBankDataModel> call, Throwable t) {
                        if (isProgress)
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
     * Submits a payout transaction. map and bodyData are passed to payout2SendMoneyApi unchanged,
     * and the reply is read as a PayoutTransactionDataModel.
     */
    public void payout2TransactionApi(final Activity context, final HashMap<String, String> map, RequestBody bodyData, final boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().payout2SendMoneyApi(map, bodyData).enqueue(new Callback<PayoutTransactionDataModel>() {
            @Override
            public void onResponse(Call<PayoutTransactionDataModel> call, Response<PayoutTransactionDataModel> response) {
                // Unlike the other calls here, the progress dialog is not hidden before
                // onPayoutTransactionSuccess. Only the error branch below and onFailure dismiss it
                // in this method.
                if (response.isSuccessful()) {
                    getView().onPayoutTransactionSuccess(response.body());
                } else {
                    if (isProgress)
                        Utils.hideProgressDialog();
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try {
                            try (ResponseBody responseBody = response.errorBody()) {
                                if (responseBody != null) {
                                    String errorResponse = responseBody.string();
                                    // A 422 body is parsed with Gson into the same model a success
                                    // reply uses. For example, a 422 whose JSON carries a data
                                    // object goes to onPayoutTransactionFailed. A 422 without
                                    // data, or a 500, falls back to showing the raw error text.
                                    if (response.code() == 422){
                                        Gson gson = new Gson();
                                        PayoutTransactionDataModel errorData = gson.fromJson(errorResponse, PayoutTransactionDataModel.class);
                                        if (errorData.getData() != null){
                                            getView().onPayoutTransactionFailed(errorData);
                                        }else {
                                            Utility.showErrorMessage(context, errorResponse);
                                        }

                                    }else {
                                        Utility.showErrorMessage(context, errorResponse);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // This covers both an unreadable body and Gson rejecting malformed
                            // JSON, and either way only a log entry is made.
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PayoutTransactionDataModel> call, Throwable t) {
                if (isProgress)
                    Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
