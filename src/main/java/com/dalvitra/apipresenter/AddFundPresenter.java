/*
 * Loads the user profile, a scanner image and the fund history, and submits an add-fund request,
 * forwarding each parsed body to the attached view. Every method follows the same path: optionally
 * show a progress dialog, queue an asynchronous Retrofit call, hide the dialog in whichever
 * callback runs, then branch on the outcome. The three read calls need an exact 200 for success
 * and send the user to LoginActivity on a 401. The add-fund call also needs a 200 but has no 401
 * branch. Any other HTTP failure shows the server's error text, and transport failures show a
 * toast.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IAddFundView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.FundHistoryDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.ScannerImageResponseDataModel;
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
 * Holds no fields of its own; each method call starts its own request and callbacks.
 */
public class AddFundPresenter extends BasePresenter<IAddFundView> {
    public AddFundPresenter() {
    }


    /**
     * Profile body goes to onViewProfileSuccess; isProcess controls the blocking dialog for this
     * call only.
     */
    public void getViewProfile(final Activity context, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                // Hiding first means the dialog is dismissed whether the branch below succeeds,
                // redirects or shows an error.
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // Requires exactly 200; a 204 skips both this and the 401 branch and reaches the
                // error branch, where the error body is null for a successful response, so nothing
                // happens.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // Starting LoginActivity before finishAffinity leaves the login screen on top
                    // while this activity and those below it in the task are closed, so Back
                    // cannot reopen them.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    // The error body is read once as text and closed by try-with-resources; any
                    // failure while reading or displaying it is only logged.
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
                // Both the java.util.concurrent and socket timeout types map to the localized
                // slow-connection text; other errors show their own message.
                if (th instanceof TimeoutException || th instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, th.getMessage());
                }
            }
        });
    }


    /**
     * Sends the scanner image response to onScannerImageSuccess, with the same 200, 401 and error
     * branches as the profile call.
     */
    public void getScannerImage(final Activity activity, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(activity);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getScannerImage(headers).enqueue(new Callback<ScannerImageResponseDataModel>() {
            @Override
            public void onResponse(Call<ScannerImageResponseDataModel> call, Response<ScannerImageResponseDataModel> response) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onScannerImageSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finishAffinity();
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
            public void onFailure(Call<ScannerImageResponseDataModel> call, Throwable th) {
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
     * Sends the fund history to onFundHistorySuccess; the control flow matches getScannerImage
     * line for line.
     */
    public void getFundHistory(final Activity activity, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(activity);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getFundHistory(headers).enqueue(new Callback<FundHistoryDataModel>() {
            @Override
            public void onResponse(Call<FundHistoryDataModel> call, Response<FundHistoryDataModel> response) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // As with the other reads, a 2xx other than 200 produces neither a view update nor
                // a message.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onFundHistorySuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finishAffinity();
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
            public void onFailure(Call<FundHistoryDataModel> call, Throwable th) {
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
     * Submits the add-fund request body; unlike the reads it has no 401 branch, so an expired
     * session shows the server's error text.
     */
    public void addFundApi(final Activity activity, RequestBody requestBody, HashMap<String, String> headers, final boolean isProcess) {
        if (isProcess) {
            Utils.showProgressDialog(activity);
        }
        // The body comes before the headers here, matching the parameter order of the API method
        // called, not that of the other calls.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().addFundApi(requestBody, headers).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // Requires an exact 200; for example a 201 reply skips onAddFundSuccess, and since
                // its error body is null, no message appears either.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onAddFundSuccess(response.body());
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
                // Transport failures never reach the view; the user only sees a toast and the
                // screen keeps its state.
                if (th instanceof TimeoutException || th instanceof SocketTimeoutException) {
                    new CustomToastNotification(activity, activity.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(activity, th.getMessage());
                }
            }
        });
    }
}
