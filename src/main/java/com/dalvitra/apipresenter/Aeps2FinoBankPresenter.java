/*
 * Runs two asynchronous calls for the AEPS2 Fino bank activation screen: a profile fetch and an
 * activation request that posts a RequestBody along with param. Both optionally wrap the call in a
 * progress dialog and pass a 2xx body to the view. On a 401 they open LoginActivity and finish the
 * current screen stack. For other errors the profile path hands the raw error text to
 * Utility.showErrorMessage, while the activation path parses the error JSON and shows its message
 * field in an alert with a Retry label. The static retryCount is set back to 0 whenever either
 * call receives an HTTP response.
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
import com.dalvitra.interfaces.IAEPS2ActiveFinoBankView;
import com.dalvitra.models.BaseResponse;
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

public class Aeps2FinoBankPresenter extends BasePresenter<IAEPS2ActiveFinoBankView> {

    /**
     * Being static, one counter is shared by every instance of this presenter and outlives any
     * single instance; both onResponse callbacks reset it, while onFailure leaves it unchanged.
     */
    public static int retryCount = 0;

    public Aeps2FinoBankPresenter() {
    }

    /**
     * Same profile flow as the other presenters: the dialog follows isProcess, and a 2xx body goes
     * to onViewProfileSuccess.
     */
    public void getViewProfile(Activity context, HashMap<String, String> param, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(param).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // Reset on any HTTP response, including 401 and other error codes, not only on
                // success.
                retryCount = 0;
                if (response.isSuccessful()) {
                    getView().onViewProfileSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        // Profile errors are not parsed here; the raw text goes to
                        // Utility.showErrorMessage.
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String res = errorBody.string();
                                Utility.showErrorMessage(context, res);
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                else
                    new CustomToastNotification(context, t.getMessage());
            }
        });
    }

    /**
     * param and body are sent together to aeps2FinoBankActive; a 2xx result reaches the view
     * through onActiveFinoBankSuccess.
     */
    public void aepsActiveFinoBank(Activity context, HashMap<String, String> param, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().aeps2FinoBankActive(param, body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();
                retryCount = 0;
                if (response.isSuccessful()) {
                    getView().onActiveFinoBankSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String res = errorBody.string();
                                // The error text must be a JSON object, or JSONObject throws and
                                // the catch below only logs. For example, {"message":"Invalid
                                // details"} shows that text in the alert, while {} shows nothing.
                                JSONObject jObjError = new JSONObject(res);
                                String message = "";
                                if (jObjError.has("message")) message = jObjError.getString("message");
                                if (jObjError.has("message"))
                                    new CustomAlertDialog(context, message, "Retry", v -> {

                                    });
                            }
                        } catch (Exception e) {
                            // Catches both failures reading the body and JSONException from
                            // malformed error text.
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                // Timeouts still get the short slow-internet toast; any other failure shows
                // t.getMessage() in the same Retry-labelled alert used for HTTP errors.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                else
                    new CustomAlertDialog(context, t.getMessage(), "Retry", v -> {

                    });
            }
        });
    }
}
