/*
 * Loads the user profile and submits two kinds of UPI add-fund requests, passing each parsed body
 * to the attached view. Each method optionally shows a progress dialog, queues an asynchronous
 * Retrofit call and hides the dialog in whichever callback runs before branching. Success is any
 * 2xx status; only the profile call redirects to LoginActivity on a 401. Other HTTP failures show
 * the server's error text, and transport failures show a toast.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IAddFundUPIView;
import com.dalvitra.models.AddFundUpiDataModel;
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
 * No fields of its own; every call is independent, and repeated calls start repeated requests.
 */
public class AddFundUpiPresenter extends BasePresenter<IAddFundUPIView> {
    public AddFundUpiPresenter() {
    }

    /**
     * Unlike the other profile loaders in this package, success here is any 2xx status, not only
     * 200.
     */
    public void getViewProfile(final Activity activity, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(activity);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                // Hidden before branching so the dialog closes on success, redirect and error
                // alike.
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (response.isSuccessful()) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finishAffinity();
                } else {
                    // Reads the error text once and closes the body; a failure while reading or
                    // showing it is logged and the user sees nothing.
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
            public void onFailure(Call<ProfileDataModel> call, Throwable th) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // Timeouts show the localized slow-connection text, other failures the throwable's
                // own message.
                if (th instanceof TimeoutException || th instanceof SocketTimeoutException) {
                    new CustomToastNotification(activity, activity.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(activity, th.getMessage());
                }
            }
        });
    }


    /**
     * Posts the UPI add-fund body and passes the AddFundUpiDataModel result to onAddAmountSuccess;
     * there is no 401 branch, so a 401 shows the server's error text.
     */
    public void addAmountUpiApi(final Activity activity, RequestBody requestBody, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(activity);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().addFundUPIApi( headers,requestBody).enqueue(new Callback<AddFundUpiDataModel>() {
            @Override
            public void onResponse(Call<AddFundUpiDataModel> call, Response<AddFundUpiDataModel> response) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // Any 2xx counts as success, so a 201 reply also reaches the view.
                if (response.isSuccessful()) {
                    getView().onAddAmountSuccess(response.body());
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
            public void onFailure(Call<AddFundUpiDataModel> call, Throwable th) {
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
     * Reports through the same onAddAmountSuccess callback as addAmountUpiApi, so the view cannot
     * tell from the callback alone which of the two requests answered.
     */
    public void addAmountUpiRequestApi(final Activity activity, RequestBody requestBody, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(activity);
        }
        // Headers come before the body, as in addAmountUpiApi; only the API method called differs.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().addFundUPIRequestApi( headers,requestBody).enqueue(new Callback<AddFundUpiDataModel>() {
            @Override
            public void onResponse(Call<AddFundUpiDataModel> call, Response<AddFundUpiDataModel> response) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (response.isSuccessful()) {
                    getView().onAddAmountSuccess(response.body());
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
            public void onFailure(Call<AddFundUpiDataModel> call, Throwable th) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // As in every method here, a failed transport never calls the view; the toast is
                // the only feedback.
                if (th instanceof TimeoutException || th instanceof SocketTimeoutException) {
                    new CustomToastNotification(activity, activity.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(activity, th.getMessage());
                }
            }
        });
    }


}
