/*
 * Issues the two requests a recharge commission plan view needs: the user profile and the
 * commission plan. Both are sent with caller-supplied headers through the same API interface and
 * enqueued asynchronously. Each method optionally shows a progress dialog, hides it in whichever
 * callback runs, and passes a parsed body to the IRechargeCommissionPlanView from getView() only
 * on an exact 200. The profile request sends a 401 back to the login screen, while the plan
 * request shows every non-200 body as an error message. The two methods share no state, so either
 * can be called alone.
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
import com.dalvitra.interfaces.IRechargeCommissionPlanView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.RechargeCommissionPlan;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeCommissionPlanPresenter extends BasePresenter<IRechargeCommissionPlanView> {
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

                        // Checking success first means the 401 branch is reached only for failed
                        // responses; a 200 never falls through to it.
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onViewProfileSuccess(response.body());
                        } else if (response.code() == 401) {
                            // On 401 the login screen is started before finishAffinity closes this
                            // activity and the ones beneath it in the task, so the user cannot
                            // navigate back into the signed-out screens.
                            Intent i = new Intent(context, LoginActivity.class);
                            context.startActivity(i);
                            context.finishAffinity();
                        } else {
                            // ✅ Handling error response manually
                            try (ResponseBody errorBody = response.errorBody()) {
                                // Other failures, such as 403 or 500, show the raw error JSON
                                // through Utility.showErrorMessage. The body is closed by the try
                                // block, and read errors are only logged.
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
                        // A timeout shows a fixed slow-connection message; other failures show the
                        // throwable's message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });

    }
    /**
     * Fetches the commission plan. It has no 401 branch, so an unauthorised response is shown as
     * an ordinary error message and the user stays on the current screen.
     */
    public void getRechargeCommissionPlan(Activity context, HashMap<String,String> header, boolean isProcess){
        if (isProcess) {
            Utils.showProgressDialog(context);
        }

            AppController.getInstance().getApiInterfaceTimeOut30Sec().getRechargeCommissionPlan(header)
                    .enqueue(new Callback<RechargeCommissionPlan>() {
                        @Override
                        public void onResponse(@NonNull Call<RechargeCommissionPlan> call, @NonNull Response<RechargeCommissionPlan> response) {
                            if (isProcess) {
                                Utils.hideProgressDialog();
                            }
                            // isSuccessful() alone would accept 201 to 299. The added code check
                            // sends those here, where errorBody is null, so nothing is shown.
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
                                // Only an exact 200 delivers the plan to onCommissionPlanSuccess.
                                getView().onCommissionPlanSuccess(response.body());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<RechargeCommissionPlan> call, @NonNull Throwable t) {
                            if (isProcess) {
                                Utils.hideProgressDialog();
                            }
                            // Failures without any HTTP response end here: timeouts give the
                            // localized slow-connection message, and anything else gives the
                            // throwable's message.
                            if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                            } else {
                                new CustomToastNotification(context, t.getMessage());
                            }
                        }
                    });

        }

}
