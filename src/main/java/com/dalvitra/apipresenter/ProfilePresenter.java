/*
 * Wraps four requests (support info, logout, account deletion and user profile), each sent with
 * the caller's header map through the API interface from getApiInterfaceTimeOut30Sec() and
 * enqueued so it runs asynchronously. Every method follows the same sequence: optionally show a
 * progress dialog, enqueue, hide the dialog in whichever callback fires, then either hand the
 * parsed body to the view from getView() or show an error to the user. Only the profile request
 * treats 401 differently, sending the user back to the login screen. Results reach the view only
 * through these callbacks.
 */
package com.dalvitra.apipresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IProfileView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenter extends BasePresenter<IProfileView> {
    /**
     * Loads support info. isProcess decides whether a progress dialog covers the request, and the
     * same flag gates hiding it in both callbacks, so a dialog shown here is dismissed on either a
     * response or a failure.
     */
    public void getSupportData(Activity context, HashMap<String,String> header, boolean isProcess){
        if (isProcess) {
            Utils.showProgressDialog(context);
        }

        // enqueue returns at once and the outcome arrives later in onResponse or onFailure, which
        // Retrofit delivers on the Android main thread by default, so both callbacks can touch
        // dialogs and toasts.
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getSupportInfo(header)
                .enqueue(new Callback<CommonSupportResponseDataModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CommonSupportResponseDataModel> call, @NonNull Response<CommonSupportResponseDataModel> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }

                        // isSuccessful() already covers 200 to 299, but the extra code check
                        // narrows success to exactly 200. A 204, for example, lands here with a
                        // null errorBody (Retrofit sets one only for unsuccessful responses), so
                        // nothing is shown and the view is not called.
                        if (!response.isSuccessful() || response.code() != 200) {
                            // ✅ Handling error response without using `fromJson`
                            try (ResponseBody errorBody = response.errorBody()) {
                                if (errorBody != null) {
                                    // try-with-resources closes the error body once it is read;
                                    // string() consumes the stream, so the raw JSON is read once
                                    // and passed as text to Utility.showErrorMessage, and any read
                                    // failure is only logged.
                                    String errorJson = errorBody.string();
                                    Utility.showErrorMessage(context,errorJson);
                                }
                            } catch (Exception e) {
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        } else {
                            // Only an exact 200 reaches the view, with the converted body passed
                            // straight through.
                            getView().onSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonSupportResponseDataModel> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Both timeout types get one fixed localized "slow internet" message; any
                        // other failure, such as no connectivity, shows the throwable's own
                        // message text instead.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }
    @SuppressLint("CheckResult")
    public void logoutApi(Activity context, HashMap<String,String> header,boolean isProcess){
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().logout(header)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Under the same exact-200 rule, any other status shows the server's error
                        // text and skips onLogOutSuccess, so the view hears only about logouts the
                        // server accepted.
                        if (!response.isSuccessful() || response.code() != 200) {
                            // ✅ Handling error response without using `fromJson`
                            try (ResponseBody errorBody = response.errorBody()) {
                                if (errorBody != null) {
                                    String errorJson = errorBody.string();
                                    Utility.showErrorMessage(context,errorJson);
                                }
                            } catch (Exception e) {
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        } else {
                            getView().onLogOutSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });

    }
    @SuppressLint("CheckResult")
    public void deleteAccountApi(Activity context, HashMap<String,String> header, boolean isProcess){
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().deleteAccountAPi(header)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        if (!response.isSuccessful() || response.code() != 200) {
                            // ✅ Handling error response without using `fromJson`
                            try (ResponseBody errorBody = response.errorBody()) {
                                if (errorBody != null) {
                                    String errorJson = errorBody.string();
                                    Utility.showErrorMessage(context,errorJson);
                                }
                            } catch (Exception e) {
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        } else {
                            getView().onDeleteSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });

    }
    @SuppressLint("CheckResult")
    public void getViewProfile(Activity context, HashMap<String,String> header, boolean isProcess){
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(header)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ProfileDataModel> call, @NonNull Response<ProfileDataModel> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }

                        // The success test comes first here, the reverse of the other methods, so
                        // the 401 test below only ever sees failed responses.
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onViewProfileSuccess(response.body());
                        } else if (response.code() == 401) {
                            // A 401 opens LoginActivity. startActivity runs before finishAffinity
                            // so that the login screen is launched before this activity and those
                            // below it in the task are finished, and back navigation cannot return
                            // to them.
                            Intent i = new Intent(context, LoginActivity.class);
                            context.startActivity(i);
                            context.finishAffinity();
                        } else {
                            // ✅ Handling error response manually
                            try (ResponseBody errorBody = response.errorBody()) {
                                // Any other status, for example 500, shows the server's raw error
                                // body, the same as the other methods.
                                if (errorBody != null) {
                                    String errorJson = errorBody.string();
                                    Utility.showErrorMessage(context,errorJson);

                                }
                            } catch (Exception e) {
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProfileDataModel> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // A timeout gives the fixed slow-connection text; any other throwable
                        // shows its own message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }
}
