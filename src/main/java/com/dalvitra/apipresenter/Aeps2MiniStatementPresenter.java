/*
 * Drives the mini-statement screen's network calls. Each public method can show a blocking
 * progress dialog, enqueues one asynchronous Retrofit request on AppController's 30-second client,
 * and sends the outcome back through the attached IAeps2MiniStatementView. Every callback first
 * hides any dialog it showed, then takes one of three paths: a 2xx response hands its body to a
 * view callback, a 401 opens LoginActivity and closes the task's activities, and any other code
 * shows the server's error. Transport failures are split again: timeouts get a fixed slow-network
 * toast, and everything else gets the throwable's message.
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
import com.dalvitra.interfaces.IAeps2MiniStatementView;
import com.dalvitra.models.AEPS2MiniStatementDataModel;
import com.dalvitra.models.Aeps2BankListDataModel;
import com.dalvitra.models.AirtelBankMiniStatementDataModel;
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
 * Holds no per-instance state; the view it reports to is read through the inherited getView() at
 * the moment a response arrives.
 */
public class Aeps2MiniStatementPresenter extends BasePresenter<IAeps2MiniStatementView> {

    /**
     * Because it is static, one counter is shared by every instance of this presenter and by any
     * other code that reads it. Each callback below sets it back to 0 whenever the server answers.
     */
    public static int retryCount = 0;

    /**
     * Fetches the profile through getUserInfo with only the caller's headers and no body. A
     * successful ProfileDataModel goes to onViewProfileSuccess.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        // enqueue returns at once. onResponse and onFailure run later on Android's main thread,
        // which is Retrofit's default callback executor there, so they can touch dialogs, toasts
        // and activities directly.
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getUserInfo(headers)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // This sits before the status check, so a 401 or a 5xx answer resets the
                        // counter just as a success does. Only onFailure leaves it untouched.
                        retryCount = 0;                       // Response received – reset counter
                        // isSuccessful covers codes 200–299. The body may still be null, for
                        // example on a 204, and it is passed to the view as is.
                        if (response.isSuccessful()) {
                            getView().onViewProfileSuccess(response.body());
                        } else if (response.code() == 401) {
                            // A 401 sends the user to LoginActivity. finishAffinity then closes
                            // this activity and those below it with the same affinity, so Back
                            // cannot return to the statement screen.
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        } else {
                            try {
                                // try-with-resources closes the error body after it is read.
                                // string() consumes the body, so it can be read only once, and
                                // showErrorMessage receives the raw text.
                                try (ResponseBody responseBody = response.errorBody()) {
                                    if (responseBody != null) {
                                        String errorBodyString = responseBody.string();
                                        Utility.showErrorMessage(context, errorBodyString);
                                    }
                                }
                            } catch (Exception e) {
                                // Reached if reading the body or showing the message throws. The
                                // error is only logged under the "JSONError" tag, and nothing
                                // further is shown here.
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
                            // Any other failure lands here, including lost connectivity and
                            // response-conversion errors, which Retrofit reports through
                            // onFailure. It shows the throwable's own message as a toast.
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the AEPS2 bank list with the same flow as getViewProfile. A successful
     * Aeps2BankListDataModel goes to onAepsBankListSuccess.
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
                        retryCount = 0;                       // Response received – reset counter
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
     * Posts reqBody to the mini-statement endpoint and hands an AEPS2MiniStatementDataModel to
     * onAepsMIniStatementSuccess. Unlike the two fetches above, its error paths open a
     * CustomAlertDialog with a "Retry" button instead of a toast or showErrorMessage.
     */
    public void getAeps2MiniStatementApi(Activity context, HashMap<String, String> headers, RequestBody reqBody, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .aeps2MiniStatementApi(headers, reqBody)
                .enqueue(new Callback<AEPS2MiniStatementDataModel>() {
                    @Override
                    public void onResponse(Call<AEPS2MiniStatementDataModel> call, Response<AEPS2MiniStatementDataModel> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        retryCount = 0;                       // Response received – reset counter
                        if (response.isSuccessful()) {
                            getView().onAepsMIniStatementSuccess(response.body());
                        } else if (response.code() == 401) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        } else {
                            try {
                                try (ResponseBody responseBody = response.errorBody()) {
                                    if (responseBody != null) {
                                        String errorBodyString = responseBody.string();
                                        // The error body is parsed as a JSON object. For example,
                                        // {"message":"Bank not responding"} produces an alert
                                        // reading "Bank not responding".
                                        JSONObject jObjError = new JSONObject(errorBodyString);
                                        String message = "";
                                        // A body such as {"error":"x"} has no "message" key, so
                                        // message stays empty and the second check skips the
                                        // dialog; no alert appears. Non-JSON text, such as an HTML
                                        // error page, throws and falls to the catch.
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
                                // Catches JSON parse failures and read errors alike. Both are only
                                // logged.
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AEPS2MiniStatementDataModel> call, Throwable t) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // Timeouts still use the toast. Every other failure opens the same "Retry"
                        // alert used for HTTP errors, showing the throwable's message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomAlertDialog(context, t.getMessage(), "Retry", v -> {
                            });
                        }
                    }
                });
    }

    /**
     * Same flow as getAeps2MiniStatementApi, but for the Airtel bank mini-statement endpoint; its
     * AirtelBankMiniStatementDataModel goes to onAepsAirtelBankMIniStatementSuccess. The error
     * handling is identical, so a change to one usually belongs in both.
     */
    public void getAeps2AirtelBankMiniStatementApi(Activity context, HashMap<String, String> headers, RequestBody reqBody, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .aeps2AirtelBankMiniStatementApi(headers, reqBody)
                .enqueue(new Callback<AirtelBankMiniStatementDataModel>() {
                    @Override
                    public void onResponse(Call<AirtelBankMiniStatementDataModel> call, Response<AirtelBankMiniStatementDataModel> response) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        retryCount = 0;                       // Response received – reset counter
                        if (response.isSuccessful()) {
                            getView().onAepsAirtelBankMIniStatementSuccess(response.body());
                        } else if (response.code() == 401) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            context.finishAffinity();
                        } else {
                            try {
                                try (ResponseBody responseBody = response.errorBody()) {
                                    if (responseBody != null) {
                                        String errorBodyString = responseBody.string();
                                        // Parsed the same way as the mini-statement error: only a
                                        // top-level "message" key produces an alert.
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
                    public void onFailure(Call<AirtelBankMiniStatementDataModel> call, Throwable t) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            // As in getAeps2MiniStatementApi, non-timeout failures show an alert
                            // rather than a toast.
                            new CustomAlertDialog(context, t.getMessage(), "Retry", v -> {
                            });
                        }
                    }
                });
    }

}
