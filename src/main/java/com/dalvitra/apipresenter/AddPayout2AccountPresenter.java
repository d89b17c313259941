/*
 * Fetches the user profile, fetches a payout bank list and submits a new payout bank account, each
 * through the 30-second-timeout API interface from AppController. Every method follows the same
 * flow. It optionally shows a progress dialog, enqueues the Retrofit call and hides the dialog
 * when a callback fires, then forwards a successful body to the matching method on the view from
 * getView. A 401 opens LoginActivity and finishes the current screen stack, other HTTP errors pass
 * the raw error text to Utility.showErrorMessage, and transport failures become a toast. The
 * presenter holds no fields of its own.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IAddPayout2AccountView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.Payout2BankDataModel;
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

public class AddPayout2AccountPresenter extends BasePresenter<IAddPayout2AccountView> {

    /**
     * param is passed unchanged to getUserInfo; isProcess decides both whether a progress dialog
     * is shown here and whether the callbacks hide one, so the two stay paired.
     */
    public void getViewProfile(Activity context, HashMap<String, String> param, boolean isProcess) {
        // With isProcess false the request runs without showing or hiding any dialog.
        if (isProcess)
            Utils.showProgressDialog(context);
        // enqueue returns at once and the result arrives later in onResponse or onFailure, so code
        // after this call cannot assume the profile is loaded.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(param).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                // Hiding first closes the dialog for every HTTP outcome, whether success, 401 or
                // another error.
                if (isProcess) Utils.hideProgressDialog();
                // isSuccessful is true for codes 200 to 299; the parsed body is handed to the view
                // as it is, which can be null for an empty response such as 204.
                if (response.isSuccessful()) {
                    getView().onViewProfileSuccess(response.body());
                } else {
                    // On 401, LoginActivity is started and finishAffinity closes this activity and
                    // those below it with the same affinity, so Back cannot return to screens that
                    // relied on the rejected session.
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        // try-with-resources closes the error body even if reading it throws;
                        // errorBody() can be null, and then nothing is shown.
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String res = errorBody.string();
                                Utility.showErrorMessage(context, res);
                            }
                        } catch (Exception e) {
                            // A failure while reading the error text is only logged, so the user
                            // sees no message in that case.
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                // Both timeout types map to the localized slow-internet text; any other Throwable,
                // such as a connection failure, shows its own message, which Throwable allows to
                // be null.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                else
                    new CustomToastNotification(context, t.getMessage());
            }
        });
    }

    /**
     * Same flow as getViewProfile, but it calls getPayout2BankList and reports the parsed
     * Payout2BankDataModel through onBankListSuccess.
     */
    public void getBankList(Activity context, HashMap<String, String> param, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getPayout2BankList(param).enqueue(new Callback<Payout2BankDataModel>() {
            @Override
            public void onResponse(Call<Payout2BankDataModel> call, Response<Payout2BankDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    getView().onBankListSuccess(response.body());
                } else {
                    // 401 handling matches the profile fetch: login screen plus finishAffinity.
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        // Non-401 error text goes to Utility.showErrorMessage unparsed, as in the
                        // other two methods.
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String res = errorBody.string();
                                Utility.showErrorMessage(context, res);
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Payout2BankDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                else
                    new CustomToastNotification(context, t.getMessage());
            }
        });
    }

    /**
     * Unlike the two fetches, this sends body as the request payload alongside param; a 2xx
     * BaseResponse is reported through onAddBankSuccess.
     */
    public void addBankApi(Activity context, HashMap<String, String> param, RequestBody body, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().payout2BankAccountApi(param, body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The view decides what to do with the BaseResponse; this presenter does not
                    // inspect its contents.
                    getView().onAddBankSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String res = errorBody.string();
                                Utility.showErrorMessage(context, res);
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // The dialog is hidden on transport failures too; without this it would stay up
                // after a dropped connection.
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                else
                    new CustomToastNotification(context, t.getMessage());
            }
        });
    }

}
