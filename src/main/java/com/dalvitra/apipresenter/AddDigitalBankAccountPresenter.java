/*
 * Fetches the user profile, verifies a digital bank account and adds a bank account over the
 * network, and hands each parsed response to the attached view. Each method can show a blocking
 * progress dialog, queues an asynchronous Retrofit call and hides the dialog again in whichever
 * callback runs. A successful body goes to a matching view callback; a failed HTTP status shows
 * the server's error text; a transport failure shows a toast. Only the profile request sends the
 * user back to LoginActivity on a 401.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IAddDigitalBankAccountView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DigitalBankAccountVerifyDataModel;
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
 * Declares no fields of its own, so each call is independent and two quick calls start two
 * separate requests.
 */
public class AddDigitalBankAccountPresenter extends BasePresenter<IAddDigitalBankAccountView> {
    public AddDigitalBankAccountPresenter() {
    }

    /**
     * Passes the profile body to onViewProfileSuccess; isProcess decides whether a progress dialog
     * covers the screen while the call runs.
     */
    public void getViewProfile(final Activity context, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                // The dialog is hidden before branching, so it is dismissed on every path,
                // including the redirect to login.
                if (isProcess) {
                    Utils.hideProgressDialog();
                }

                // Only an exact 200 counts as success here. A 204 is successful but not 200 and
                // not 401, so it reaches the last branch, where Retrofit gives a null error body
                // for a successful response and nothing is shown.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // LoginActivity is started first and then finishAffinity closes this activity
                    // and those below it in the task, so Back cannot return to screens from the
                    // expired session.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    // try-with-resources closes the error body after its text is read once; any
                    // exception from reading or showing it is only logged, so the user then sees
                    // no message.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorResponse = errorBody.string();
                            Utility.showErrorMessage(context, errorResponse);

                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable th) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // Timeouts get the localized slow-connection message; other failures, such as no
                // network, show the throwable's own message.
                if (th instanceof TimeoutException || th instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, th.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the profile call this has no 401 branch, so an expired session shows the server's
     * error text and the user stays on the screen.
     */
    public void verifyBankAccountApi(final Activity activity, RequestBody requestBody, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(activity);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().digitalBankAccountVerify(headers, requestBody).enqueue(new Callback<DigitalBankAccountVerifyDataModel>() {
            @Override
            public void onResponse(Call<DigitalBankAccountVerifyDataModel> call, Response<DigitalBankAccountVerifyDataModel> response) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // Any 2xx status counts as success here, not only 200.
                if (response.isSuccessful()) {
                    getView().onDigitalBankVerifySuccess(response.body());
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorResponse = errorBody.string();
                            Utility.showErrorMessage(activity, errorResponse);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }

                }
            }

            @Override
            public void onFailure(Call<DigitalBankAccountVerifyDataModel> call, Throwable th) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (th instanceof TimeoutException || th instanceof SocketTimeoutException) {
                    new CustomToastNotification(activity, activity.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(activity, th.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as the verify call; the plain BaseResponse body goes to onAddBankSuccess.
     */
    public void addBankAccountApi(final Activity activity, RequestBody requestBody, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(activity);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().addBankAccountApi(headers, requestBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (response.isSuccessful()) {
                    getView().onAddBankSuccess(response.body());
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorResponse = errorBody.string();
                            Utility.showErrorMessage(activity, errorResponse);

                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable th) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (th instanceof TimeoutException || th instanceof SocketTimeoutException) {
                    new CustomToastNotification(activity, activity.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(activity, th.getMessage());
                }
            }
        });
    }


}
