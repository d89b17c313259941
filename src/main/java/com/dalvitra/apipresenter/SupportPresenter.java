/*
 * Fetches four kinds of server data for a support screen and passes each result to the attached
 * ISupportView. Every public method follows the same sequence: it optionally shows a progress
 * dialog, builds a Retrofit call from AppController with the caller's header map, and enqueues it.
 * The callback then hides the dialog before branching on the outcome. Only a 200 reply reaches the
 * view, other HTTP codes show the server's raw error body through Utility.showErrorMessage, and
 * network failures become toasts. Only getViewProfile treats a 401 as a reason to restart at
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
import com.dalvitra.interfaces.ISupportView;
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

/**
 * Keeps no fields of its own, so several requests may be in flight together. Each callback calls
 * getView() when the reply arrives, not when the request starts.
 */
public class SupportPresenter extends BasePresenter<ISupportView> {

    /**
     * To get support data
     *
     * @param context,header std API params
     * @param isProcess,     isProcess show progressBar
     */

    public void getSupportData(final Activity context, HashMap<String, String> header, final boolean isProcess) {
        // The dialog is shown here and hidden as the first step of both onResponse and onFailure.
        // Retrofit calls exactly one of them per enqueued call, so with isProcess true the dialog
        // is shown and hidden once. Passing false leaves the screen with no indicator.
        if (isProcess) Utils.showProgressDialog(context);
        // The header map goes to the API method unchanged; this presenter neither adds nor checks
        // entries.
        Call<CommonSupportResponseDataModel> call = AppController.getInstance().
                getApiInterfaceTimeOut30Sec().getSupportInfo(header);
        // enqueue returns at once and the result arrives later in one of the two callbacks, so the
        // method returns nothing and the screen learns the outcome only through the view methods
        // or the messages shown.
        call.enqueue(new Callback<CommonSupportResponseDataModel>() {
            @Override
            public void onResponse(Call<CommonSupportResponseDataModel> call, Response<CommonSupportResponseDataModel> response) {
                // The dialog is hidden before branching, so it is dismissed on every outcome,
                // including the paths that only show a message.
                if (isProcess) Utils.hideProgressDialog();
                // isSuccessful() is true for any 2xx code, but only exactly 200 passes. For
                // example, a 204 reply is successful yet fails the code check and drops to the
                // else branch. There errorBody() is null for a successful response, so nothing is
                // shown and the view is not called.
                if (response.isSuccessful() && response.code() == 200) {
                    // The parsed CommonSupportResponseDataModel is handed over as returned, with
                    // no null check.
                    getView().onSuccess(response.body());
                } else {
                    // try-with-resources closes the error body after it is read. Unlike
                    // getViewProfile below, a 401 here is handled like any other error code.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            // string() reads the whole body and can consume it only once, so the
                            // text is kept in a local before it is passed on.
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        // Any exception from reading the body or from showErrorMessage ends here
                        // and is only logged, so the user sees no message in that case.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonSupportResponseDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                // The non-short-circuit | evaluates both instanceof checks and gives the same
                // result as ||. Both types are needed because SocketTimeoutException is an
                // IOException, not a java.util.concurrent.TimeoutException.
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    // Every other failure, such as no connection or a success body that could not
                    // be converted, shows the throwable's own message text.
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * To get terms and conditions data
     *
     * @param context,header std API params
     * @param isProcess,     isProcess show progressBar
     */

    public void getTermsConditionInfo(final Activity context, HashMap<String, String> header, final boolean isProcess) {
        // Progress handling is the same as in getSupportData: the dialog is shown here and hidden
        // first in whichever callback runs.
        if (isProcess) Utils.showProgressDialog(context);
        Call<CommonSupportResponseDataModel> call = AppController.getInstance().
                getApiInterfaceTimeOut30Sec().getTermsConditionInfo(header);
        call.enqueue(new Callback<CommonSupportResponseDataModel>() {
            @Override
            public void onResponse(Call<CommonSupportResponseDataModel> call, Response<CommonSupportResponseDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    // Terms data goes to the same onSuccess method as support data. A screen that
                    // issues more than one of these requests gets every reply through one method
                    // and must tell them apart itself.
                    getView().onSuccess(response.body());
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }

                }
            }

            @Override
            public void onFailure(Call<CommonSupportResponseDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * To get privacy policy data
     *
     * @param context,header std API params
     * @param isProcess,     isProcess show progressBar
     */
    public void getPrivacyPolicyInfo(final Activity context, HashMap<String, String> header, final boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        // Privacy policy shares the model type, the view callback and the error handling with the
        // two methods above; only the API method differs.
        Call<CommonSupportResponseDataModel> call = AppController.getInstance().
                getApiInterfaceTimeOut30Sec().getPrivacyPolicyInfo(header);

        call.enqueue(new Callback<CommonSupportResponseDataModel>() {
            @Override
            public void onResponse(Call<CommonSupportResponseDataModel> call, Response<CommonSupportResponseDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onSuccess(response.body());
                } else {
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonSupportResponseDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }


    /**
     * To get view profile data
     *
     * @param context,header std API params
     * @param isProcess,     isProcess show progressBar
     */
    public void getViewProfile(final Activity context, HashMap<String, String> header, final boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        // This profile request and its handling match the getViewProfile methods in the other
        // presenters of this package.
        Call<ProfileDataModel> call = AppController.getInstance().
                getApiInterfaceTimeOut30Sec().getUserInfo(header);
        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                    context.finishAffinity();
                } else {
                    // Codes other than 200 and 401, such as 500, still go through the error-body
                    // path.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String errorJson = errorBody.string();
                            Utility.showErrorMessage(context, errorJson);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException | t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
