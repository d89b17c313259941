/*
 * Backs the screen where a user uploads documents for a payout bank account: it loads the profile,
 * loads the user's saved bank list and submits the upload. Each of the three methods follows the
 * same pattern. It shows an optional progress dialog, makes an asynchronous Retrofit call on the
 * 30-second-timeout client, and runs a callback that hides the dialog before reporting. Successful
 * bodies go to the matching view method through getView(). A 401 opens LoginActivity and closes
 * the activity stack, other error replies show their raw body, and transport failures show a
 * toast.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IPayout2UploadAccountDocView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.Payout2UserBankDataModel;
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
 * There are no fields, and the view comes from BasePresenter. Callbacks call getView() without
 * checking it, so the view has to stay attached until the reply arrives.
 */
public class Payout2UploadAccountDocPresenter extends BasePresenter<IPayout2UploadAccountDocView> {


    /**
     * Fetches the profile with the given header map, and onViewProfileSuccess receives the body.
     * When isProgress is true, the dialog shown here is dismissed at the start of whichever
     * callback fires.
     */
    public void getViewProfile(final Activity context, final HashMap<String, String> header, final boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(header).enqueue(
                new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        if (response.isSuccessful()) {
                            getView().onViewProfileSuccess(response.body());
                        } else {
                            if (response.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finishAffinity();
                            } else {
                                try {
                                    try (ResponseBody responseBody = response.errorBody()) {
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
                    public void onFailure(Call<ProfileDataModel> call, Throwable t) {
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
     * Fetches the user's saved bank list and hands it to onBankListSuccess. The reply is typed as
     * Payout2UserBankDataModel, a different model from the verify-bank list the send-money
     * presenter loads.
     */
    public void getPayout2UserBankList(final Activity context, final HashMap<String, String> header, final boolean isProgress){
        if (isProgress)
            Utils.showProgressDialog(context);
        // enqueue returns immediately. The callbacks run later on the main thread under Retrofit's
        // default Android executor, so they can show dialogs and start activities.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getPayout2UserBankList(header).enqueue(
                new Callback<Payout2UserBankDataModel>() {
                    @Override
                    public void onResponse(Call<Payout2UserBankDataModel> call, Response<Payout2UserBankDataModel> responseData) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        if (responseData.isSuccessful()) {
                            getView().onBankListSuccess(responseData.body());
                        } else {
                            // A 401 starts LoginActivity, and finishAffinity closes this activity
                            // and those under it in the task, so the user cannot go back to this
                            // screen.
                            if (responseData.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finishAffinity();
                            } else {
                                try {
                                    // The error body is read once with string() and closed by
                                    // try-with-resources. If it is null, no message appears.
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
                    public void onFailure(Call<Payout2UserBankDataModel> call, Throwable t) {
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
     * Sends the upload. map and bodyData are passed to payout2BankAccountApi as given, and the
     * reply is read as a BaseResponse. Unlike the transaction call, every error code other than
     * 401, including 422, shows the raw error text rather than a parsed model.
     */
    public void uploadBankDocApi(final Activity context, final HashMap<String, String> map, RequestBody bodyData, final boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().payout2BankAccountApi(map, bodyData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The dialog is hidden before branching, so success, 401 and every error reply all
                // dismiss it.
                if (isProgress)
                    Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    getView().onUploadBankDocSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try {
                            try (ResponseBody responseBody = response.errorBody()) {
                                if (responseBody != null) {
                                    String errorResponse = responseBody.string();
                                    Utility.showErrorMessage(context, errorResponse);
                                }
                            }
                        } catch (Exception e) {
                            // A failure while reading or displaying the error body is only logged
                            // under the JSONError tag, and no message reaches the user.
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isProgress)
                    Utils.hideProgressDialog();
                // Both timeout types show the localized slow-connection text. Any other failure
                // shows the throwable's own message unchanged.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
