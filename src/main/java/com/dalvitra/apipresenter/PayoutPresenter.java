/*
 * Wraps five payout-related server calls for a view implementing IPayoutView: user info, the
 * payout bank list, adding a bank account, starting a payout transaction and checking its status.
 * Each public method can show a progress dialog, then enqueues an asynchronous Retrofit call on
 * AppController's 30-second API client. Its callback hides the dialog and then does one of three
 * things: it hands the parsed body to a method of the view from getView(), sends the user to
 * LoginActivity on HTTP 401, or shows the server's error text. Network failures end in a toast
 * instead. The class keeps no fields of its own, so no call order is needed between its methods.
 */
package com.dalvitra.apipresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IPayoutView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.PayoutBankListDataModel;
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

public class PayoutPresenter extends BasePresenter<IPayoutView> {
    /**
     * isProcess controls both halves of the dialog. When it is true the dialog is shown here and
     * hidden again in onResponse and onFailure. When it is false, neither the show nor the hide
     * helper runs.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<ProfileDataModel> call, @NonNull Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // isSuccessful already means 200 to 299, so the extra check narrows success to
                // exactly 200. A 204, for example, fails it and is not 401, so it falls into the
                // last branch. There errorBody() is null for a 2xx reply, so nothing is shown and
                // the view is not told.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // On HTTP 401 (Unauthorized) the login screen is started. finishAffinity then
                    // finishes this activity and those below it in the task with the same
                    // affinity, so Back does not lead to a screen that needs the rejected headers.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    // try-with-resources closes the error body once it is read, and a null
                    // resource is simply skipped on close. OkHttp's string() consumes the stream,
                    // so the text can be read only once and is kept in a local.
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        // Any exception here is only logged, including an IOException from
                        // string() or one thrown by the error-message helper, and the user sees no
                        // message on this path.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ProfileDataModel> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // Timeouts from either exception type get the localized slow-internet text. Every
                // other failure shows the throwable's own message, which can be null for some
                // exceptions.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as getViewProfile against the payout bank endpoint. Only an exact 200 reaches
     * onBankListSuccess, and the body is passed on without a null check.
     */
    public void getBankList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getPayoutBank(headers).enqueue(new Callback<PayoutBankListDataModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<PayoutBankListDataModel> call, @NonNull Response<PayoutBankListDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onBankListSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<PayoutBankListDataModel> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the caller's requestBody along with the headers. The reply is a plain BaseResponse,
     * and only a 200 reaches onAddBankSuccess; a 401 and other errors are handled as in
     * getViewProfile.
     */
    public void addBankApi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().addPayoutBankAccount(headers, requestBody).enqueue(new Callback<BaseResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onAddBankSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }


    /**
     * Starts a payout transaction. Here success is any 2xx, not only 200, so a body-less reply
     * such as 204 reaches onPayoutTransactionSuccess with a null body, because Retrofit returns no
     * body for it.
     */
    public void payoutTransactionApi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().payoutTransactionApi(headers, requestBody).enqueue(new Callback<PayoutTransactionDataModel>() {
            @Override
            public void onResponse(@NonNull Call<PayoutTransactionDataModel> call, @NonNull Response<PayoutTransactionDataModel> response) {
                // Unlike the other methods, the dialog is hidden only in the error branch below. A
                // successful reply leaves it showing when this callback returns.
                if (response.isSuccessful()) {
                    getView().onPayoutTransactionSuccess(response.body());
                } else {
                    if (isProcess)
                        Utils.hideProgressDialog();
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody error = response.errorBody()) {
                            if (error != null) {
                                String errorBodyString = error.string();
                                // A 422 reply is parsed into the same model as a success. If
                                // getData() is non-null, the view gets onPayoutTransactionFailed
                                // with the parsed object; otherwise the raw text is shown like any
                                // other error. Gson returns null for empty text, so getData() then
                                // throws, and so does text Gson cannot parse. Both cases end in
                                // the catch below, which only logs them.
                                if (response.code() == 422) {
                                    Gson gson = new Gson();
                                    PayoutTransactionDataModel errorData = gson.fromJson(errorBodyString, PayoutTransactionDataModel.class);
                                    if (errorData.getData() != null) {
                                        getView().onPayoutTransactionFailed(errorData);
                                    } else {
                                        Utility.showErrorMessage(context, errorBodyString);
                                    }
                                } else {
                                    Utility.showErrorMessage(context, errorBodyString);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PayoutTransactionDataModel> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Checks a transaction's status with the caller's body. Unlike payoutTransactionApi, it hides
     * the dialog first on every reply and reports any 2xx through the same
     * onPayoutTransactionSuccess. It has no 422 branch, so a failed status reaches the user only
     * as error text.
     */
    public void payoutTransactionStatusApi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().payoutTransactionStatusApi(headers, requestBody).enqueue(new Callback<PayoutTransactionDataModel>() {
            @Override
            public void onResponse(@NonNull Call<PayoutTransactionDataModel> call, @NonNull Response<PayoutTransactionDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    getView().onPayoutTransactionSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<PayoutTransactionDataModel> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // As in the other calls, a timeout shows the localized slow-internet message and
                // other failures show t.getMessage().
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
