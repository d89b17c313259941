/*
 * Drives a wallet-to-wallet transfer in three calls: loading the sender's profile, looking up the
 * recipient, and sending the money. Each call runs asynchronously on the shared 30-second-timeout
 * client and delivers its result to the attached IWalletToWalletView. All three follow one
 * pattern: an optional progress dialog shown before enqueueing and hidden first in either
 * callback, a 401 restarting at the login screen with the task's activities finished, and
 * transport failures shown as toasts. They differ in what counts as success, since the profile
 * call needs exactly 200 while the lookup and the transfer accept any 2xx. The presenter keeps no
 * state between calls and enforces no order among them.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IWalletToWalletView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.WalletToWalletTransactionDataModel;
import com.dalvitra.models.WalletTransferUserNameData;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;

public class WalletToWalletPresenter extends BasePresenter<IWalletToWalletView> {
    /**
     * Matches UserKycPresenter.getViewProfile step for step, giving a profile to
     * onViewProfileSuccess and sending a 401 to login.
     */
    public void getViewProfile(Activity context, HashMap<String,String> headers, boolean isProcess){
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        if (isProcess) Utils.hideProgressDialog();
                            // Only an exact 200 is success; another 2xx falls to the else branch,
                            // where errorBody() is null, so nothing is shown and the view is not
                            // called.
                            if (response.isSuccessful() && response.code() == 200){
                            getView().onViewProfileSuccess(response.body());
                        }else if (response.code() == 401){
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

    /**
     * Sends requestBody to look up the transfer recipient and hands the lookup result to
     * onWalletUserSuccess.
     */
    public void getWalletTransactionUser(Activity context, HashMap<String, String> headers, @Body RequestBody requestBody, boolean isProcess){
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getWalletTransferUser(headers, requestBody)
                .enqueue(new Callback<WalletTransferUserNameData>() {
                    @Override
                    public void onResponse(Call<WalletTransferUserNameData> call, Response<WalletTransferUserNameData> response) {
                        if (isProcess) Utils.hideProgressDialog();
                        // Any 2xx counts as success here, so a 201 also reaches the view, and a
                        // 204 reaches it with a null body.
                        if (response.isSuccessful()){
                            getView().onWalletUserSuccess(response.body());
                        }else if (response.code() == 401){
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        }else {
                            try {
                                // On an error answer, string() reads the raw error text once and
                                // passes it unparsed to Utility.showErrorMessage.
                                if (response.errorBody() != null) {
                                    String error = response.errorBody().string();
                                    Utility.showErrorMessage(context,error);
                                } else {
                                    throw new AssertionError();
                                }
                            } catch (Exception e) {
                                // Read or display failures are only logged, so the user gets no
                                // message in that case.
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WalletTransferUserNameData> call, Throwable t) {
                        if (isProcess) Utils.hideProgressDialog();
                        // The same timeout mapping as the profile call: both timeout types show
                        // the slow-internet text, and any other failure shows its own message.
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
     * Sends the transfer. A 422 carrying transaction data is routed to onTransactionFailed so the
     * view can show that transaction. All other non-2xx, non-401 responses show the raw error
     * body.
     */
    public void transferMoney(Activity context, HashMap<String, String> headers, @Body RequestBody requestBody, boolean isProcess){
        // The dialog is shown before enqueueing, and both callbacks hide it under the same flag.
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().walletTransfer(headers, requestBody)
                .enqueue(new Callback<WalletToWalletTransactionDataModel>() {
                    @Override
                    public void onResponse(Call<WalletToWalletTransactionDataModel> call, Response<WalletToWalletTransactionDataModel> response) {
                        if (isProcess) Utils.hideProgressDialog();
                        // Any 2xx goes to the view, so only error answers, which always carry an
                        // error body, reach the error branch.
                        if (response.isSuccessful()){
                            getView().onTransferMoneySuccess(response.body());
                        }else if (response.code() == 401){
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        }else {
                            try {
                                if (response.errorBody() != null) {
                                    String error = response.errorBody().string();
                                    // 422 is the only status whose body is parsed; for example, a
                                    // 422 whose JSON has a data object goes to
                                    // onTransactionFailed, while a 422 carrying only a message
                                    // parses with getData() null and falls back to the raw text.
                                    if (response.code() == 422) {
                                        // The error JSON is mapped into the same model type as a
                                        // success body, so its data is found only if it uses the
                                        // same field names.
                                        Gson gson = new Gson();
                                        // For an empty error string Gson returns null, so the
                                        // getData() call throws and the catch below only logs it.
                                        WalletToWalletTransactionDataModel transactionResponse = gson.fromJson(error, WalletToWalletTransactionDataModel.class);

                                        if (transactionResponse.getData() != null) {
                                            getView().onTransactionFailed(transactionResponse);
                                        } else {
                                            Utility.showErrorMessage(context, error);
                                        }
                                    } else {
                                        Utility.showErrorMessage(context, error);
                                    }
                                } else {
                                    throw new AssertionError();
                                }
                            } catch (Exception e) {
                                // Malformed JSON in a 422 body makes Gson throw
                                // JsonSyntaxException, a RuntimeException, and it ends here with
                                // only a log entry.
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WalletToWalletTransactionDataModel> call, Throwable t) {
                        if (isProcess) Utils.hideProgressDialog();
                        // Timeouts show the localized slow-internet text, and any other transport
                        // failure shows its own message, with no view callback.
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
