/*
 * Each request shows a progress dialog when isProcess is true, queues its call on the 30-second
 * client, and hides the dialog first in both onResponse and onFailure, so the dialog closes on
 * either outcome. A reply with code 200 goes to the matching view method, any other reply goes to
 * handleError, and a network failure goes to showFailure. The three recharge methods differ only
 * in the endpoint that builds the Call. They share recharge(), the one path where handleError may
 * pass a 422 to onTransactionFailed.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IDTHRechargeView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DTHOperatorDataModel;
import com.dalvitra.models.PayRechargeDataModel;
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
 * Presenter for the DTH recharge screen, following MobileRechargePresenter: a 200 goes to the
 * view, a 401 sends the user to login, other errors show the error body's message. The three
 * recharge modes share the same recharge endpoints as mobile recharge (type=dth in the body).
 */
public class DTHRechargePresenter extends BasePresenter<IDTHRechargeView> {

    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();

                // Only code 200 counts as success; another 2xx code reaches handleError, which
                // finds no error body and shows nothing.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else {
                    // false keeps the 422 transaction check off for the profile call.
                    handleError(context, response, false);
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                showFailure(context, t);
            }
        });
    }

    /**
     * Loads the DTH operator list and passes it to onOperatorSuccess.
     */
    public void getDthOperator(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getDthOperator(headers).enqueue(new Callback<DTHOperatorDataModel>() {
            @Override
            public void onResponse(Call<DTHOperatorDataModel> call, Response<DTHOperatorDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();

                // Same rule as the profile call: anything other than a 200 is sent to handleError.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onOperatorSuccess(response.body());
                } else {
                    handleError(context, response, false);
                }
            }

            @Override
            public void onFailure(Call<DTHOperatorDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                showFailure(context, t);
            }
        });
    }

    public void mobileRecharge1Api(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        // Each recharge method only picks the endpoint; the caller fills the body, including its
        // type field.
        recharge(context, AppController.getInstance().getApiInterfaceTimeOut30Sec().mobileRecharge1Api(headers, body), isProcess);
    }

    public void mobileRecharge2Api(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        recharge(context, AppController.getInstance().getApiInterfaceTimeOut30Sec().mobileRecharge2Api(headers, body), isProcess);
    }

    public void mobileRecharge3Api(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        // The third mode builds its Call from the recharge3 endpoint; the rest of the flow is the
        // same.
        recharge(context, AppController.getInstance().getApiInterfaceTimeOut30Sec().recharge3(headers, body), isProcess);
    }

    /**
     * A 200 goes to onRechargeSuccess; a 422 whose body carries data is a failed transaction and
     * goes to onTransactionFailed.
     */
    private void recharge(Activity context, Call<PayRechargeDataModel> rechargeCall, boolean isProcess) {
        // The Call was only built by the caller; no request is sent until enqueue below.
        if (isProcess) Utils.showProgressDialog(context);
        rechargeCall.enqueue(new Callback<PayRechargeDataModel>() {
            @Override
            public void onResponse(Call<PayRechargeDataModel> call, Response<PayRechargeDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    getView().onRechargeSuccess(response.body());
                } else {
                    // true lets handleError turn a 422 carrying data into onTransactionFailed
                    // instead of a plain error message.
                    handleError(context, response, true);
                }
            }

            @Override
            public void onFailure(Call<PayRechargeDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                showFailure(context, t);
            }
        });
    }

    public void scratchRewardApi(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        // Same shape as the profile call, with the reward reply going to onScratchRewardSuccess.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().scratchRewardApi(headers, body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    getView().onScratchRewardSuccess(response.body());
                } else {
                    handleError(context, response, false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                showFailure(context, t);
            }
        });
    }

    // 401 ends the session; otherwise the error body's message is shown (or, for a recharge, a
    // 422 with data is handed to onTransactionFailed)
    private void handleError(Activity context, Response<?> response, boolean isRecharge) {
        // A 401 starts login and finishAffinity closes this activity and those below it in the
        // task, so Back does not return into earlier screens.
        if (response.code() == 401) {
            context.startActivity(new Intent(context, LoginActivity.class));
            context.finishAffinity();
            return;
        }
        // try-with-resources closes the error body after reading. string() can be read only once,
        // so the text is kept in error and reused for both the 422 parse and the message.
        try (ResponseBody errorBody = response.errorBody()) {
            if (errorBody != null) {
                String error = errorBody.string();
                if (isRecharge && response.code() == 422) {
                    // Example: a 422 whose JSON has a data object goes to onTransactionFailed; a
                    // 422 with data null or missing falls through to showErrorMessage with the raw
                    // text.
                    PayRechargeDataModel model = new Gson().fromJson(error, PayRechargeDataModel.class);
                    if (model.getData() != null) {
                        getView().onTransactionFailed(model);
                        return;
                    }
                }
                Utility.showErrorMessage(context, error);
            }
        } catch (Exception e) {
            // Any exception while reading or parsing is only logged, so in that case the user sees
            // no message.
            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
        }
    }

    private void showFailure(Activity context, Throwable t) {
        // Both timeout types get the slow-connection string; any other failure shows the
        // exception's own message.
        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
        } else {
            new CustomToastNotification(context, t.getMessage());
        }
    }
}
