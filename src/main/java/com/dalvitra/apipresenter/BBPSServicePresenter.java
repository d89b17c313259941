/*
 * Runs the asynchronous Retrofit calls behind the BBPS screens and hands each outcome to the
 * BBPSServiceView attached through BasePresenter.setView. Every method has the same shape: it may
 * show a progress dialog, enqueues one call on the client from getApiInterfaceTimeOut30Sec with
 * the caller's headers (and a caller-built RequestBody where one is taken), then hides the dialog
 * in the callback and branches on the result. An HTTP 200 goes to a view success method, a 401
 * sends the user to LoginActivity, other codes show the server's raw error text, and transport
 * failures become a toast. The presenter keeps no state beyond the inherited view reference, so
 * the view must be attached before any callback fires. Only the payment call reads an error body
 * as a model, turning a 422 that carries data into a failed-transaction callback.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.BBPSServiceView;
import com.dalvitra.models.BBPSFetchBillDataModel;
import com.dalvitra.models.BBPSPaymentResponseDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSServiceOperatorDataModel;
import com.dalvitra.models.BBPSServiceOperatorFieldsDataModel;
import com.dalvitra.models.ProfileDataModel;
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

public class BBPSServicePresenter extends BasePresenter<BBPSServiceView> {
    /**
     * The method returns as soon as the call is enqueued and the profile arrives later through the
     * callback, so the caller must not expect the view to be updated when this returns; headers
     * goes to getUserInfo unchanged.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        // isProcess controls both this show and every hide below, so a call started with false
        // never touches the dialog, while one started with true hides it on every path: success,
        // 401, error body or transport failure.
        if (isProcess) Utils.showProgressDialog(context);
        Call<ProfileDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers);
        call.enqueue(new Callback<ProfileDataModel>() {
            @Override
            public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // isSuccessful alone accepts any 2xx, and the extra check narrows it to exactly
                // 200. Another 2xx such as 204 falls to the final else, where Retrofit's errorBody
                // is null for a successful response, so no view method runs and no message is
                // shown.
                if (response.isSuccessful() && response.code() == 200) {
                    // getView returns whatever was last passed to setView and is null before that,
                    // so the view has to be attached before this callback can run.
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // A 401 starts LoginActivity and then finishAffinity finishes this activity
                    // and those below it that share its affinity, so pressing Back from the login
                    // screen does not return to these screens.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    // try-with-resources closes the error body once it has been read; string()
                    // consumes the stream, so the text can be read only once.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            String error = errorBody.string();
                            // The body text is passed unparsed to Utility.showErrorMessage, so
                            // what the user sees depends entirely on that helper and the server's
                            // payload.
                            Utility.showErrorMessage(context, error);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body lands here and is only logged under
                        // the JSONError tag, so the user sees no message in that case.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                if (isProcess) Utils.hideProgressDialog();
                // Both timeout types get the localized slow-internet string; any other failure
                // shows the throwable's own message exactly as it comes.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as getViewProfile against the service-list endpoint with headers only; a 200 is
     * delivered through onBBPSServiceListSuccess.
     */
    public void getBBPSServiceList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<BBPSServiceListDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getBbpsServiceListAPi(headers);
        call.enqueue(new Callback<BBPSServiceListDataModel>() {
            @Override
            public void onResponse(Call<BBPSServiceListDataModel> call, Response<BBPSServiceListDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onBBPSServiceListSuccess(response.body());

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
            public void onFailure(Call<BBPSServiceListDataModel> call, Throwable t) {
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
     * Loads the operators for a service. headers and request are passed unchanged to the API call,
     * and the handling matches getViewProfile.
     */
    public void getBbpsServiceOperatorAPi(Activity context, HashMap<String, String> headers, RequestBody request, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        // request is sent as an already-built RequestBody, so its content and media type are fixed
        // by the caller before this call.
        Call<BBPSServiceOperatorDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getBbpsServiceOperatorAPi(headers, request);
        call.enqueue(new Callback<BBPSServiceOperatorDataModel>() {
            @Override
            public void onResponse(Call<BBPSServiceOperatorDataModel> call, Response<BBPSServiceOperatorDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onBBPSServiceOperatorSuccess(response.body());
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
            public void onFailure(Call<BBPSServiceOperatorDataModel> call, Throwable t) {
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
     * Differs from getBbpsServiceOperatorAPi only in the endpoint and in the view method that a
     * 200 reaches.
     */
    public void getBbpsServiceOperatorFieldAPi(Activity context, HashMap<String, String> headers, RequestBody request, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<BBPSServiceOperatorFieldsDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().getBbpsServiceOperatorFieldsAPi(headers, request);
        call.enqueue(new Callback<BBPSServiceOperatorFieldsDataModel>() {
            @Override
            public void onResponse(Call<BBPSServiceOperatorFieldsDataModel> call, Response<BBPSServiceOperatorFieldsDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onBBPSServiceOperatorFieldsSuccess(response.body());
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
            public void onFailure(Call<BBPSServiceOperatorFieldsDataModel> call, Throwable t) {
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
     * Every response other than 200 or 401 is shown here as raw text, a 422 included, unlike
     * payBBPSBillAPi, which parses a 422 body.
     */
    public void fetchBBPSServiceOperatorBillAPi(Activity context, HashMap<String, String> headers, RequestBody request, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<BBPSFetchBillDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().fetchBBPSBIll(headers, request);

        call.enqueue(new Callback<BBPSFetchBillDataModel>() {
                         @Override
                         public void onResponse(Call<BBPSFetchBillDataModel> call, Response<BBPSFetchBillDataModel> response) {
                             if (isProcess) Utils.hideProgressDialog();
                             if (response.isSuccessful() && response.code() == 200) {
                                 getView().onBBPSServiceBillsSuccess(response.body());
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
                         public void onFailure(Call<BBPSFetchBillDataModel> call, Throwable t) {
                             if (isProcess) Utils.hideProgressDialog();
                             if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                 new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                             } else {
                                 new CustomToastNotification(context, t.getMessage());
                             }
                         }
                     }
        );
    }

    /**
     * Success and 401 are handled as in the other methods; the error branch alone adds a 422 case
     * that turns the body into a BBPSPaymentResponseDataModel before deciding what to show.
     */
    public void payBBPSBillAPi(Activity context, HashMap<String, String> headers, RequestBody request, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        Call<BBPSPaymentResponseDataModel> call = AppController.getInstance().getApiInterfaceTimeOut30Sec().payBBPSBIll(headers, request);

        call.enqueue(new Callback<BBPSPaymentResponseDataModel>() {
                         @Override
                         public void onResponse(Call<BBPSPaymentResponseDataModel> call, Response<BBPSPaymentResponseDataModel> response) {
                             if (isProcess) Utils.hideProgressDialog();
                             if (response.isSuccessful() && response.code() == 200) {
                                 getView().onBBPSPaymentSuccess(response.body());
                             } else if (response.code() == 401) {
                                 Intent intent = new Intent(context, LoginActivity.class);
                                 context.startActivity(intent);
                                 context.finishAffinity();
                             } else {
                                 try (ResponseBody errorBody = response.errorBody()) {
                                     if (errorBody != null) {
                                         String error = errorBody.string();
                                         // Example: a 422 whose JSON parses with data set reaches
                                         // onTransactionFailed; a 422 whose data is null, or any
                                         // other code such as a 500, shows the raw body text
                                         // instead.
                                         if(response.code()==422){
                                             // Gson builds the model straight from the error text,
                                             // so malformed JSON throws and is caught below, where
                                             // it is only logged and no message appears.
                                             Gson gson = new Gson();
                                             BBPSPaymentResponseDataModel errorResponse = gson.fromJson(error, BBPSPaymentResponseDataModel.class);
                                             // An empty body makes fromJson return null, so this
                                             // getData call throws and is caught and logged in the
                                             // same way.
                                             if(errorResponse.getData()!=null){
                                                 getView().onTransactionFailed(errorResponse);
                                             }else {
                                                 Utility.showErrorMessage(context, error);
                                             }
                                         }else {
                                             Utility.showErrorMessage(context, error);
                                         }
                                     }
                                 } catch (Exception e) {
                                     Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                 }
                             }
                         }

                         // Transport failures are handled exactly as in getViewProfile, so a
                         // payment call that timed out shows only the slow-internet text and no
                         // view callback runs.
                         @Override
                         public void onFailure(Call<BBPSPaymentResponseDataModel> call, Throwable t) {
                             if (isProcess) Utils.hideProgressDialog();
                             if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                                 new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                             } else {
                                 new CustomToastNotification(context, t.getMessage());
                             }
                         }
                     }
        );
    }

}
