/*
 * Supports a payout bank-account screen with three asynchronous requests through AppController's
 * API client. One fetches the user profile, one the user's payout bank list, and one sends a
 * caller-built bank-account status body. Each result goes to its own success callback on the
 * attached IPayout2AccountVerifyView. Every method may show a progress dialog that both callbacks
 * hide before anything else. Timeouts show a slow-internet toast, other failures show the
 * throwable's message, and the raw error body of an unsuccessful response goes to
 * Utility.showErrorMessage. Only the profile and bank-list calls treat 401 specially, by opening
 * LoginActivity.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IPayout2AccountVerifyView;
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

public class Payout2AccountStatusPresenter extends BasePresenter<IPayout2AccountVerifyView> {

    /**
     * Unlike the profile fetches in the other presenters, this one accepts any 2xx through
     * isSuccessful() alone. A 204 would therefore reach onViewProfileSuccess, with Retrofit
     * returning a null body for it.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);

        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // Login is launched, then finishAffinity() removes this activity and the ones
                    // beneath it with the same affinity. The login screen is left as the only one
                    // to return to.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    // try-with-resources closes the error body after string() reads it. A null
                    // error body skips the message entirely.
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
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Loads the payout bank list through getPayout2UserBankList, with the same dialog, 401 and
     * error flow as getViewProfile. Any 2xx response goes to onBankListSuccess.
     */
    public void getPayout2UserBankList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);

        AppController.getInstance().getApiInterfaceTimeOut30Sec().getPayout2UserBankList(headers).enqueue(new Callback<Payout2UserBankDataModel>() {
            @Override
            public void onResponse(Call<Payout2UserBankDataModel> call, Response<Payout2UserBankDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    getView().onBankListSuccess(response.body());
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
            public void onFailure(Call<Payout2UserBankDataModel> call, Throwable t) {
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
     * payoutData comes before headers in this signature, yet the API call takes headers first.
     * There is no 401 branch, so an unauthorised reply shows its error body instead of opening
     * LoginActivity.
     */
    public void getBankAccountStatusApi(Activity context, RequestBody payoutData, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().payout2BankAccountApi(headers, payoutData).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                // Any 2xx counts as success here, and the parsed BaseResponse is passed to
                // onVerifyBankStatusSuccess without checking its contents.
                if (response.isSuccessful()) {
                    getView().onVerifyBankStatusSuccess(response.body());
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        // Failures while reading or showing the body are only logged, so the user
                        // gets no feedback for that response.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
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
