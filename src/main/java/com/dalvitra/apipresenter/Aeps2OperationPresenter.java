/*
 * Runs the AEPS2 operation screen's calls: profile lookup, bank list, and the balance inquiry
 * request. Each can show a progress dialog and each is sent asynchronously on AppController's
 * 30-second client. Results reach IAeps2OperationView through getView(). A 401 from any call opens
 * LoginActivity and finishes the task's activities, other HTTP errors are shown from the error
 * body, and network failures become a slow-network toast for timeouts or the throwable's message
 * otherwise. The presenter keeps no fields, so each callback relies only on the context and
 * isProcess its method captured.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IAeps2OperationView;
import com.dalvitra.models.Aeps2BalanceEnquiryDataModel;
import com.dalvitra.models.Aeps2BankListDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state of its own; every request reports to the view returned by getView() when the
 * response arrives, not when the call was made.
 */
public class Aeps2OperationPresenter extends BasePresenter<IAeps2OperationView> {

    /**
     * Requests the profile with the caller's headers and no body. A successful ProfileDataModel
     * goes to onViewProfileSuccess.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getUserInfo(headers)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // Any 2xx counts as success, and the body, possibly null for an empty
                        // response, is forwarded as is.
                        if (response.isSuccessful()) {
                            getView().onViewProfileSuccess(response.body());
                        } else if (response.code() == 401) {
                            // 401 is checked only after the success test fails, and it is the only
                            // status that leaves the screen. LoginActivity starts, and
                            // finishAffinity closes this activity and those below it with the same
                            // affinity.
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        } else {
                            try {
                                // The error body is read once as raw text inside
                                // try-with-resources, which closes it. A null body means nothing
                                // is shown.
                                try (ResponseBody responseBody = response.errorBody()) {
                                    if (responseBody != null) {
                                        String errorBodyString = responseBody.string();
                                        Utility.showErrorMessage(context, errorBodyString);
                                    }
                                }
                            } catch (Exception e) {
                                // Reading failures are only logged; this path gives the user no
                                // message.
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            // Non-timeout failures, including connection errors and
                            // response-conversion errors that Retrofit reports here, show the
                            // exception's message as a toast.
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the AEPS2 bank list exactly like getViewProfile and passes a successful
     * Aeps2BankListDataModel to onAepsBankListSuccess.
     */
    public void getAeps2BankList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getAEPS2BankList(headers)
                .enqueue(new Callback<Aeps2BankListDataModel>() {
                    @Override
                    public void onResponse(Call<Aeps2BankListDataModel> call, Response<Aeps2BankListDataModel> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        if (response.isSuccessful()) {
                            getView().onAepsBankListSuccess(response.body());
                        } else if (response.code() == 401) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        } else {
                            try {
                                try (ResponseBody responseBody = response.errorBody()) {
                                    if (responseBody != null) {
                                        String errorBodyString = responseBody.string();
                                        Utility.showErrorMessage(context, errorBodyString);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Aeps2BankListDataModel> call, Throwable t) {
                        if (isProcess)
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
     * Sends reqBody to the aeps2BalanceInquiryApi endpoint and passes an
     * Aeps2BalanceEnquiryDataModel to onAepsSuccess. Its error and failure paths use "Retry"
     * alerts rather than toasts.
     */
    public void getAeps2CashOrBalanceInquiryApi(Activity context, HashMap<String, String> headers, RequestBody reqBody, boolean isProcess) {
        // This outer try covers only the synchronous part: showing the dialog, building the call
        // and enqueueing it. Exceptions thrown later inside onResponse or onFailure are not caught
        // here.
        try {
            if (isProcess)
                Utils.showProgressDialog(context);
            AppController.getInstance().getApiInterfaceTimeOut30Sec()
                    .aeps2BalanceInquiryApi(headers, reqBody)
                    .enqueue(new Callback<Aeps2BalanceEnquiryDataModel>() {
                        @Override
                        public void onResponse(Call<Aeps2BalanceEnquiryDataModel> call, Response<Aeps2BalanceEnquiryDataModel> response) {
                            if (isProcess)
                                Utils.hideProgressDialog();
                            if (response.isSuccessful()) {
                                getView().onAepsSuccess(response.body());
                            } else if (response.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finishAffinity();
                            } else {
                                try {
                                    try (ResponseBody responseBody = response.errorBody()) {
                                        if (responseBody != null) {
                                            String errorBodyString = responseBody.string();
                                            // Only a JSON object with a top-level "message" key
                                            // yields an alert. For example,
                                            // {"message":"Insufficient balance"} shows that text,
                                            // {"status":false} shows nothing, and a non-JSON body
                                            // throws into the catch below.
                                            JSONObject jObjError = new JSONObject(errorBodyString);
                                            String message = "";
                                            if (jObjError.has("message")) {
                                                message = jObjError.getString("message");
                                            }
                                            if (jObjError.has("message")) {
                                                new CustomAlertDialog(context, message, "Retry", v -> {
                                                });
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Aeps2BalanceEnquiryDataModel> call, Throwable t) {
                            if (isProcess)
                                Utils.hideProgressDialog();
                            if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                            } else {
                                // Other failures show the throwable's message in the same "Retry"
                                // alert used for HTTP errors.
                                new CustomAlertDialog(context, t.getMessage(), "Retry", v -> {
                                });
                            }
                        }
                    });
        } catch (Exception e) {
            // If showing the dialog or enqueueing throws, the error is only logged and neither
            // callback runs.
            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
        }
    }

}
