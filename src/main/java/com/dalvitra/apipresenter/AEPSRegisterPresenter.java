/*
 * Wraps the AEPS server calls for an IAEPSView: the user profile, registration, KYC status and
 * bank registration. Each public method can show a progress dialog, then sends its Retrofit
 * request in the background and returns at once. The callback hides the dialog and resets the
 * shared retryCount. It then sends an exact HTTP 200 body to the matching view method, sends a 401
 * to LoginActivity, and shows any other status's error body through Utility.showErrorMessage. A
 * network failure becomes a toast, with a slow-internet message for timeouts.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IAEPSView;
import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.AepsKYCStatusDataModel;
import com.dalvitra.models.AepsRegisterDataModel;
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

public class AEPSRegisterPresenter extends BasePresenter<IAEPSView> {


    /**
     * Static, so one counter is shared by every instance of this presenter. Each onResponse below
     * sets it back to 0 whatever the status, and onFailure leaves it unchanged.
     */
    public static int retryCount = 0;

    /**
     * Fetches the profile. The callback captures the same isProcess value, so it hides only a
     * dialog that this call showed. Results arrive later through the view, not as a return value.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        // enqueue runs the request off the calling thread. Retrofit on Android delivers onResponse
        // and onFailure on the main thread, which is why the callbacks can touch the dialog,
        // toasts and the activity directly.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // The reset runs before the status is examined, so a 401 or 500 reply also counts
                // as a completed exchange.
                retryCount = 0;
                // isSuccessful() covers 200-299, and the extra check narrows success to 200 only.
                // A 204, for example, falls to the last branch. There errorBody() is null for a
                // successful response, so nothing is shown.
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // The session is rejected. The code opens the login screen, and
                    // finishAffinity() closes this activity and those below it in the same task
                    // affinity, so Back cannot return here.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {

                    // try-with-resources closes the error body after reading. string() consumes
                    // the stream, so it is read only once.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        // Reading the body or showing the message can throw. The exception is only
                        // logged, and the user sees nothing in that case.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileDataModel> call, @NonNull Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Both timeout types get the localized slow-connection text. Any other failure
                // shows the throwable's own message.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                }else {
                    new CustomToastNotification(context, t.getMessage());
                }

            }
        });

    }

    /**
     * Posts a RequestBody that the caller already built, so the caller sets its content type and
     * encoding. Responses follow the same routing as getViewProfile, and success ends in
     * onRegisterSuccess.
     */
    public void aepsRegister(Activity context, HashMap<String, String> headers, RequestBody rawBody, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aepsRegister(headers, rawBody).enqueue(new Callback<AepsRegisterDataModel>() {
            @Override
            public void onResponse(Call<AepsRegisterDataModel> call, Response<AepsRegisterDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                retryCount = 0;
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onRegisterSuccess(response.body());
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
            public void onFailure(@NonNull Call<AepsRegisterDataModel> call, @NonNull Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                }else {
                    new CustomToastNotification(context, t.getMessage());
                }

            }
        });
    }

    /**
     * Queries the KYC status and sends no body, only headers. An exact 200 goes to
     * onAEPSKYCStatusSuccess.
     */
    public void aepsKYCStatus(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getAepsKYCStatus(headers).enqueue(new Callback<AepsKYCStatusDataModel>() {
            @Override
            public void onResponse(Call<AepsKYCStatusDataModel> call, Response<AepsKYCStatusDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                retryCount = 0;
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onAEPSKYCStatusSuccess(response.body());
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
            public void onFailure(@NonNull Call<AepsKYCStatusDataModel> call, @NonNull Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                }else {
                    new CustomToastNotification(context, t.getMessage());
                }

            }
        });
    }

    /**
     * Bank registration with a body built by the caller; success goes to onBankRegisterSuccess.
     * Both callbacks hide the dialog first, so every outcome, the login redirect included,
     * dismisses it.
     */
    public void aepsBankRegister(Activity context, HashMap<String, String> headers, RequestBody rawBody, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aepsBankRegister(headers, rawBody).enqueue(new Callback<AepsBankRegisterDataModel>() {
            @Override
            public void onResponse(Call<AepsBankRegisterDataModel> call, Response<AepsBankRegisterDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                retryCount = 0;
                if (response.isSuccessful() && (response.code() == 200)) {
                    getView().onBankRegisterSuccess(response.body());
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
            public void onFailure(@NonNull Call<AepsBankRegisterDataModel> call, @NonNull Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                }else {
                    new CustomToastNotification(context, t.getMessage());
                }

            }
        });
    }


}
