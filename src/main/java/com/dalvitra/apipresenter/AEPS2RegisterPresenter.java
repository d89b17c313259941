/*
 * Drives an AEPS2 onboarding screen through four authenticated calls on the 30-second-timeout API
 * interface. The calls are a profile fetch, the registration submit, a KYC status lookup backed by
 * onboarding user data, and a bank registration submit. Each one optionally wraps the request in a
 * progress dialog that is hidden in whichever callback fires. Each also resets the shared static
 * retryCount whenever an HTTP response arrives and forwards a 2xx body to its own IAEPS2View
 * callback. A 401 from any of them sends the user to LoginActivity and clears the task. Other
 * error bodies go to Utility.showErrorMessage in the first three methods, but aeps2BankRegister
 * parses them as JSON and shows only the "message" field in an alert.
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
import com.dalvitra.interfaces.IAEPS2View;
import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.AepsRegisterDataModel;
import com.dalvitra.models.OnboardingUserDataModel;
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

public class AEPS2RegisterPresenter extends BasePresenter<IAEPS2View> {

    //initially retry count value is 0
    public static int retryCount=0;
    /**
     * Loads the user profile for the view; isProcess decides whether a blocking progress dialog
     * brackets the request, and both callbacks read the same flag so they only hide a dialog this
     * call opened.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Reset on every HTTP response regardless of status; onFailure does not touch it,
                // so it keeps its value after network errors.
                retryCount=0;
                // Any 2xx code counts as success, and response.body() is passed on as converted.
                if (response.isSuccessful() ) {
                    getView().onViewProfileSuccess(response.body());
                } else {
                    // A rejected session starts LoginActivity first and then calls finishAffinity,
                    // removing this activity and those beneath it in the task from the back stack.
                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {
                        // The error body is closed automatically after reading; an IOException
                        // from string() or an exception thrown by showErrorMessage is caught and
                        // logged under the tag "JSONError".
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
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Timeouts, whether reported as TimeoutException or SocketTimeoutException, show
                // the localized slow-internet string; other throwables show their own message text
                // in a toast.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context,t.getMessage());
                }
            }
        });
    }

    /**
     * Submits the AEPS2 registration payload in requestBody and hands the converted
     * AepsRegisterDataModel to onRegisterSuccess on any 2xx response.
     */
    public void aepsRegister(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);

        // The headers map is passed through unchanged and is what the server checks; a 401 on this
        // call leads to the login redirect below.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aeps2Registration(headers,requestBody).enqueue(new Callback<AepsRegisterDataModel>() {
            @Override
            public void onResponse(Call<AepsRegisterDataModel> call, Response<AepsRegisterDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                retryCount=0;
                if (response.isSuccessful() ) {

                    getView().onRegisterSuccess(response.body());

                } else {
                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {
                        // Unlike aeps2BankRegister, the raw error text goes to
                        // Utility.showErrorMessage without any JSON parsing in this class.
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
            }

            @Override
            public void onFailure(Call<AepsRegisterDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context,t.getMessage());
                }
            }
        });
    }
    /**
     * Reads the current AEPS KYC state from the onboarding user data endpoint; no request body is
     * sent, only the headers.
     */
    public void aepsKYCStatus(Activity context, HashMap<String, String> headers, boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);

        AppController.getInstance().getApiInterfaceTimeOut30Sec().getOnboardingUserData(headers).enqueue(new Callback<OnboardingUserDataModel>() {
            @Override
            public void onResponse(Call<OnboardingUserDataModel> call, Response<OnboardingUserDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                retryCount=0;
                if (response.isSuccessful() ) {
                    // The whole OnboardingUserDataModel goes to onAEPSKYCStatusSuccess, so
                    // interpreting the KYC status is left to the view.
                    getView().onAEPSKYCStatusSuccess(response.body());
                } else {
                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {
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
            }

            @Override
            public void onFailure(Call<OnboardingUserDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                // Timeouts and other failures both produce a toast here, and the view callback is
                // not invoked, so the screen gets no status on failure.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));

                } else {
                    new CustomToastNotification(context,t.getMessage());
                }
            }
        });
    }


    /**
     * Submits bank registration details to aeps2BankRegistration; successful bodies reach
     * onBankRegisterSuccess, and non-401 errors are shown as alerts rather than toasts.
     */
    public void aeps2BankRegister(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {

        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aeps2BankRegistration(headers,requestBody).enqueue(new Callback<AepsBankRegisterDataModel>() {
            @Override
            public void onResponse(Call<AepsBankRegisterDataModel> call, Response<AepsBankRegisterDataModel> response) {
                if (isProcess)
                    Utils.hideProgressDialog();
                retryCount=0;
                if (response.isSuccessful() ) {
                    getView().onBankRegisterSuccess(response.body());
                } else {

                    if(response.code()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    }else {

                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String error = errorBody.string();
                                // Parsing assumes a JSON object body; plain text or HTML makes the
                                // constructor throw JSONException, which is caught and logged with
                                // no message to the user.
                                JSONObject jObjError = new JSONObject(error);

                                String messge = "";
                                if (jObjError.has("message")) {
                                    messge = jObjError.getString("message");
                                    /******** This is to check if "message" key exist!! or not ***/
                                }
                                // For example {"message":"Account already linked"} shows that
                                // sentence with a Retry button, while a body with no "message" key
                                // shows nothing.
                                if (jObjError.has("message")) {
                                    new CustomAlertDialog(context,messge, "Retry", view -> {

                                    });
                                }

                            }

                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<AepsBankRegisterDataModel> call, Throwable t) {
                if (isProcess)
                    Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context,context.getString(R.string.msg_internet_seems_slow));
                } else {
                    // Non-timeout network failures use an alert with a Retry button whose click
                    // handler is empty, so tapping it performs no action in this class.
                    new CustomAlertDialog(context, t.getMessage(), "Retry", view -> {

                    });
                }
            }
        });
    }


}
