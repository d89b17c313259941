/*
 * Sends the recharge screen's REST requests without blocking the caller and passes each result to
 * the IRechargeView that getView() returns. Each public method follows the same path. It
 * optionally shows a progress dialog and enqueues one call on the 30-second-timeout API from
 * AppController. When either callback runs, it hides the dialog. A 200 response goes to a view
 * callback. A 401 sends the user to LoginActivity. Any other HTTP error shows its raw error text,
 * and a network failure becomes a toast. Only the three recharge calls also read a 422 body as a
 * failed transaction.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IRechargeView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.OperatorDataListModel;
import com.dalvitra.models.OperatorDataModel;
import com.dalvitra.models.PayRechargeDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.RechargePlanDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Typed to IRechargeView, so getView() inside every callback below returns that interface; the
 * presenter keeps no fields of its own, and each call's state lives only in its anonymous
 * Callback.
 */
public class MobileRechargePresenter extends BasePresenter<IRechargeView> {
    /**
     * Asks for the list of mobile operators and sends no request body. The headers map is passed
     * to the API method unchanged, and isProcess is captured by the callback so the dialog is
     * hidden only when it was shown.
     */
    public void getMobileOperatorList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        // The dialog is shown before enqueue so it covers the whole request; both onResponse and
        // onFailure hide it under the same flag, keeping show and hide paired.
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getMobileRechargeOperator(headers).enqueue(new Callback<OperatorDataListModel>() {
            @Override
            public void onResponse(Call<OperatorDataListModel> call, Response<OperatorDataListModel> response) {
                // The dialog is hidden before any branch runs, so it is already gone when
                // LoginActivity opens or an error or toast appears.
                if (isProcess) Utils.hideProgressDialog();

                // isSuccessful() accepts any 2xx code, but the extra 200 check sends codes such as
                // 204 into the else branch. Because the code is not 401 and Retrofit gives a null
                // errorBody() for successful responses, nothing is shown in that case.
                if (response.isSuccessful() && response.code() == 200) {
                    // response.body() is forwarded as is and can be null when a 200 response has
                    // an empty body, so the view callback receives whatever Retrofit decoded.
                    getView().onOperatorListSuccess(response.body());
                } else {
                    // A 401 ends the session on this screen. The intent opens the login screen,
                    // and finishAffinity() closes this activity and those below it in its task, so
                    // Back cannot return here.
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        // try-with-resources closes the error body once it has been read. string()
                        // consumes the stream, so it is read exactly once into a local.
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String error = errorBody.string();
                                // The raw error text goes to Utility.showErrorMessage unparsed;
                                // how that text is read and presented is decided there.
                                Utility.showErrorMessage(context, error);
                            }
                        } catch (Exception e) {
                            // Any exception from reading the body or showing the message is only
                            // logged, so in that case the user sees nothing.
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OperatorDataListModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();

                // Both timeout types map to the slow-internet string resource. For example, an
                // OkHttp read that passes the 30-second limit usually fails with
                // SocketTimeoutException. Any other failure shows t.getMessage(), which can be
                // null for some throwables.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    // The toast is shown through the constructor alone; the created object is not
                    // kept.
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the signed-in user's profile through getUserInfo and hands the result to
     * onViewProfileSuccess. It handles 401, error bodies and failures exactly as the operator list
     * call does.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                // The dialog is hidden first so a login redirect or error message is not drawn
                // under it.
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else {
                    // The same session-expiry path applies: LoginActivity is started and the
                    // current task's activities below it are finished.
                    if (response.code() == 401) {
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
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                // A transport failure here means no profile reaches the view; only a toast is
                // shown.
                if (isProcess) Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }


    /**
     * Looks up the operator for the criteria in a RequestBody that the caller builds. The
     * presenter never inspects the body, so its format is set entirely by the caller and the API
     * interface.
     */
    public void getMobileOperator(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getMobileOperator(headers, body).enqueue(new Callback<OperatorDataModel>() {
            @Override
            public void onResponse(Call<OperatorDataModel> call, Response<OperatorDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    // The decoded OperatorDataModel goes to onOperatorDataSuccess; a 200 response
                    // with an empty body passes null.
                    getView().onOperatorDataSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String error = errorBody.string();
                                // Errors other than 401 show the server's raw error text, for
                                // example a 400 with validation details.
                                Utility.showErrorMessage(context, error);
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OperatorDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }


    /**
     * Fetches recharge plans for the operator described in the caller's RequestBody and delivers
     * them to onOperatorPlanSuccess. Error handling matches the other lookup calls.
     */
    public void getMobileOperatorPlan(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getMobileOperatorPlan(headers, body).enqueue(new Callback<RechargePlanDataModel>() {
            @Override
            public void onResponse(Call<RechargePlanDataModel> call, Response<RechargePlanDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    getView().onOperatorPlanSuccess(response.body());
                } else {
                    // A 401 while loading plans also redirects to login and finishes the task's
                    // activities below this one.
                    if (response.code() == 401) {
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
            }

            @Override
            public void onFailure(Call<RechargePlanDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    // Plans are not retried after a timeout; the user only sees the slow-internet
                    // toast.
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }


    /**
     * Submits a recharge through the first recharge endpoint. Unlike the lookup calls, a 422
     * response can reach the view as a failed transaction through onTransactionFailed rather than
     * as a plain error message.
     */
    public void mobileRecharge1Api(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().mobileRecharge1Api(headers, body).enqueue(new Callback<PayRechargeDataModel>() {
            @Override
            public void onResponse(Call<PayRechargeDataModel> call, Response<PayRechargeDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    // A 200 response goes to onRechargeSuccess. The same view callback also serves
                    // mobileRecharge2Api and mobileRecharge3Api, which differ only in the endpoint
                    // they call.
                    getView().onRechargeSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String error = errorBody.string();
                                // A 422 body that carries data reports a failed transaction
                                if (response.code() == 422) {
                                    // A new Gson instance parses the 422 text into
                                    // PayRechargeDataModel. If the text does not parse, or parsing
                                    // yields null, the exception falls to the catch below and is
                                    // only logged.
                                    Gson gson = new Gson();
                                    PayRechargeDataModel model = gson.fromJson(error, PayRechargeDataModel.class);
                                    // For example, a 422 body whose data field is present calls
                                    // onTransactionFailed with the parsed model; a 422 body
                                    // without data shows the raw text like any other error.
                                    if (model.getData() != null) {
                                        getView().onTransactionFailed(model);
                                    } else {
                                        Utility.showErrorMessage(context, error);
                                    }
                                } else {
                                    // Non-422 errors other than 401, such as 400 or 500, show the
                                    // raw error text unparsed.
                                    Utility.showErrorMessage(context, error);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PayRechargeDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as mobileRecharge1Api, including the 422 split, but it calls the second recharge
     * endpoint.
     */
    public void mobileRecharge2Api(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().mobileRecharge2Api(headers, body).enqueue(new Callback<PayRechargeDataModel>() {
            @Override
            public void onResponse(Call<PayRechargeDataModel> call, Response<PayRechargeDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    // Success goes to the same onRechargeSuccess callback, so the view cannot tell
                    // which of the three endpoints answered.
                    getView().onRechargeSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String error = errorBody.string();
                                // A 422 body that carries data reports a failed transaction
                                if (response.code() == 422) {
                                    Gson gson = new Gson();
                                    // The 422 text is parsed the same way as in
                                    // mobileRecharge1Api; a parse failure is caught and logged
                                    // below.
                                    PayRechargeDataModel model = gson.fromJson(error, PayRechargeDataModel.class);
                                    // Only a non-null data field marks a failed transaction;
                                    // otherwise the raw text is shown.
                                    if (model.getData() != null) {
                                        getView().onTransactionFailed(model);
                                    } else {
                                        Utility.showErrorMessage(context, error);
                                    }
                                } else {
                                    Utility.showErrorMessage(context, error);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PayRechargeDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow again, with the request sent through the recharge3 API method.
     */
    public void mobileRecharge3Api(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().recharge3(headers, body).enqueue(new Callback<PayRechargeDataModel>() {
            @Override
            public void onResponse(Call<PayRechargeDataModel> call, Response<PayRechargeDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    // A 200 response from this endpoint is reported exactly like the other two
                    // recharge paths.
                    getView().onRechargeSuccess(response.body());
                } else {
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String error = errorBody.string();
                                // A 422 body that carries data reports a failed transaction
                                if (response.code() == 422) {
                                    Gson gson = new Gson();
                                    // The 422 body is parsed into the same PayRechargeDataModel
                                    // type as the other recharge calls, so the same data check
                                    // applies.
                                    PayRechargeDataModel model = gson.fromJson(error, PayRechargeDataModel.class);
                                    if (model.getData() != null) {
                                        // A 422 body carrying data is reported through
                                        // onTransactionFailed, as in the other two recharge
                                        // methods.
                                        getView().onTransactionFailed(model);
                                    } else {
                                        Utility.showErrorMessage(context, error);
                                    }
                                } else {
                                    Utility.showErrorMessage(context, error);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PayRechargeDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Posts the caller's RequestBody to the scratch reward endpoint and passes the BaseResponse to
     * onScratchRewardSuccess. There is no 422 branch, so a 422 here only shows the raw error text.
     */
    public void scratchRewardApi(Activity context, HashMap<String, String> headers, RequestBody body, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().scratchRewardApi(headers, body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (isProcess) Utils.hideProgressDialog();

                if (response.isSuccessful() && response.code() == 200) {
                    getView().onScratchRewardSuccess(response.body());
                } else {
                    // An expired session during reward claiming follows the same redirect to
                    // LoginActivity.
                    if (response.code() == 401) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        context.finishAffinity();
                    } else {
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) {
                                String error = errorBody.string();
                                // Any non-401 error body, 422 included, is shown as raw text here.
                                Utility.showErrorMessage(context, error);
                            }
                        } catch (Exception e) {
                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();

                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    // Timeouts get the slow-internet string, and every other failure shows the
                    // throwable's own message.
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

}
