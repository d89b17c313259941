/*
 * Loads the home screen's data for IHomeFragmentView: a BBPS service list, the operators for a
 * BBPS service, news, active services, banners, other services and the user profile. Every method
 * can show a progress dialog, enqueues one Retrofit call from AppController, and hides the dialog
 * first in both callbacks. Each successful body goes to its own view method, so several requests
 * can run at once and finish in any order. The methods differ in how strictly they judge success
 * and how they report errors: some open the login screen on 401, some show the error body, and
 * some stay silent.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IHomeFragmentView;
import com.dalvitra.models.ActiveServiceModel;
import com.dalvitra.models.BBPS2ServiceOperatorDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BannerDataModel;
import com.dalvitra.models.NewsDataModel;
import com.dalvitra.models.OtherServiceDataModel;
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
 * Holds no fields; each method's context and flag are captured by its own callback, so independent
 * requests share no state here.
 */
public class HomeFragmentPresenter extends BasePresenter<IHomeFragmentView> {
    /**
     * isProcess both opens the dialog here and is read again in each callback, so the dialog shown
     * for this request is hidden whether the server answers or the call fails.
     */
    public void getBbpsServiceOperatorAPi(Activity context, HashMap<String, String> params, RequestBody requestBody, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        // enqueue returns immediately and the callback runs after this method has returned, so the
        // data is not available to the caller right after the call.
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getBbps2ServiceOperatorAPi(params, requestBody).enqueue(
                        new Callback<BBPS2ServiceOperatorDataModel>() {
                            @Override
                            public void onResponse(Call<BBPS2ServiceOperatorDataModel> call, Response<BBPS2ServiceOperatorDataModel> response) {
                                // Hiding comes before every branch, so the dialog is gone before
                                // the login screen, an error message or the view update appears.
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // Only this method accepts any 2xx: isSuccessful is true for 200
                                // to 299, so a 201 also reaches onBBPS2ServiceOperatorSuccess,
                                // while the other methods here require exactly 200.
                                if (response.isSuccessful() ) {
                                    getView().onBBPS2ServiceOperatorSuccess(response.body());
                                } else {
                                    // A 401 starts LoginActivity, and finishAffinity then closes
                                    // the current activity and those beneath it in the task, so
                                    // Back cannot return to the home screen.
                                    if (response.code() == 401) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                        context.finishAffinity();
                                    } else {
                                        // For other error statuses the body is read once as text,
                                        // shown, and closed by try-with-resources; a failure while
                                        // reading or showing it is logged, not thrown.
                                        try (ResponseBody errorBody = response.errorBody()) {
                                            if (errorBody != null) {
                                                String error = errorBody.string(); // This can throw IOException
                                                Utility.showErrorMessage(context, error);
                                            }
                                        } catch (Exception e) {
                                            // Log the exception
                                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BBPS2ServiceOperatorDataModel> call, Throwable t) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // Timeouts show the localized slow-internet string; other failures
                                // show the throwable's message.
                                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                                else
                                    new CustomToastNotification(context,t.getMessage());
                            }
                        });
    }

    /**
     * Fetches the BBPS service list with params only; error handling matches
     * getBbpsServiceOperatorAPi, except that success needs exactly 200.
     */
    public void getBBPSServiceList(Activity context, HashMap<String, String> params, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getBBPS2Service(params).enqueue(
                        new Callback<BBPSServiceListDataModel>() {
                            @Override
                            public void onResponse(Call<BBPSServiceListDataModel> call, Response<BBPSServiceListDataModel> response) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // A 204, for example, is successful but is neither 200 nor 401,
                                // and errorBody() is null on a successful response, so nothing is
                                // shown and the view gets no call.
                                if ((response.isSuccessful() ) && response.code() == 200) {
                                    getView().onBBPSServiceListSuccess(response.body());
                                } else {
                                    if (response.code() == 401) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                        context.finishAffinity();
                                    } else {
                                        try (ResponseBody errorBody = response.errorBody()) {
                                            if (errorBody != null) {
                                                String error = errorBody.string(); // This can throw IOException
                                                Utility.showErrorMessage(context, error);
                                            }
                                        } catch (Exception e) {
                                            // Log the exception
                                            Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BBPSServiceListDataModel> call, Throwable t) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                                else
                                    new CustomToastNotification(context,t.getMessage());
                            }
                        });
    }

    /**
     * News loading reports little: a non-200 response produces no view call and no message, and
     * onFailure reacts only to timeouts.
     */
    public void getNewsData(Activity context, HashMap<String, String> params, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getNewsData(params).enqueue(
                        new Callback<NewsDataModel>() {
                            @Override
                            public void onResponse(Call<NewsDataModel> call, Response<NewsDataModel> response) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // There is no else branch; the dialog has already been hidden
                                // above, so a 500 just leaves the view unchanged.
                                if ((response.isSuccessful()) && response.code() == 200) {
                                    getView().onNewsSuccess(response.body());
                                }  
                            }

                            @Override
                            public void onFailure(Call<NewsDataModel> call, Throwable t) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // Only timeout failures give feedback; any other Throwable, such
                                // as a connection error, is dropped once the dialog is hidden.
                                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                            }
                        });
    }

    /**
     * Active services show the server's error body on a non-200 response, but, like getNewsData,
     * onFailure stays silent except for timeouts.
     */
    public void getServiceData(Activity context, HashMap<String, String> params, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getActiveServices(params).enqueue(
                        new Callback<ActiveServiceModel>() {
                            @Override
                            public void onResponse(Call<ActiveServiceModel> call, Response<ActiveServiceModel> response) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // Exactly 200 is required; a 201 reaches the else branch, where
                                // errorBody() is null for a successful response, so nothing is
                                // shown.
                                if ((response.isSuccessful()) && response.code() == 200) {
                                    getView().onActiveServiceSuccess(response.body());
                                } else {
                                    // errorBody() is non-null for an unsuccessful response such as
                                    // a 401, so here a 401 shows the server's error text instead
                                    // of opening the login screen.
                                    try (ResponseBody errorBody = response.errorBody()) {
                                        if (errorBody != null) {
                                            String error = errorBody.string(); // This can throw IOException
                                            Utility.showErrorMessage(context, error);
                                        }
                                    } catch (Exception e) {
                                        // Log the exception
                                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ActiveServiceModel> call, Throwable t) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // There is no else branch: failures other than timeouts are not
                                // reported.
                                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                            }
                        });
    }

    /**
     * Banners handle responses by the same rules as getServiceData, but every failure is reported,
     * with the throwable's message for non-timeouts.
     */
    public void getBanner(Activity context, HashMap<String, String> params, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getBanner(params).enqueue(
                        new Callback<BannerDataModel>() {
                            @Override
                            public void onResponse(Call<BannerDataModel> call, Response<BannerDataModel> response) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // Banner success needs exactly 200; a 401 shows the server's error
                                // text like any other failing status.
                                if ((response.isSuccessful()) && response.code() == 200) {
                                    getView().onBannerSuccess(response.body());
                                } else {
                                    try (ResponseBody errorBody = response.errorBody()) {
                                        if (errorBody != null) {
                                            String error = errorBody.string(); // This can throw IOException
                                            Utility.showErrorMessage(context, error);
                                        }
                                    } catch (Exception e) {
                                        // Log the exception
                                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BannerDataModel> call, Throwable t) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                                else
                                    new CustomToastNotification(context,t.getMessage());
                            }
                        });
    }

    /**
     * Posts params plus a request body; a 200 goes to onOtherServiceSuccess, any other response
     * shows its error body, and a 401 is not routed to login.
     */
    public void getOtherService(Activity context, HashMap<String, String> params, RequestBody requestBody, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .getOtherService(params, requestBody).enqueue(
                        new Callback<OtherServiceDataModel>() {
                            @Override
                            public void onResponse(Call<OtherServiceDataModel> call, Response<OtherServiceDataModel> response) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                // Same exact-200 rule as the other list requests: other 2xx codes
                                // neither reach the view nor show a message.
                                if ((response.isSuccessful()) && response.code() == 200) {
                                    getView().onOtherServiceSuccess(response.body());
                                } else {
                                    try (ResponseBody errorBody = response.errorBody()) {
                                        if (errorBody != null) {
                                            String error = errorBody.string(); // This can throw IOException
                                            Utility.showErrorMessage(context, error);
                                        }
                                    } catch (Exception e) {
                                        // Log the exception
                                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<OtherServiceDataModel> call, Throwable t) {
                                if (isProcess)
                                    Utils.hideProgressDialog();
                                if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                                else
                                    new CustomToastNotification(context,t.getMessage());
                            }
                        });

                    }

    /**
     * Repeats EditProfilePresenter's profile fetch for this view, but with looser error reporting:
     * only 200 and 401 lead to any action.
     */
    public void getViewProfile(Activity context, HashMap<String, String> params, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(params)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        // The dialog is hidden before the status checks, including in the cases
                        // that end silently.
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // Checking the code alone is enough, because 200 always lies in the
                        // successful range; 401 opens login, while any other status, such as 403
                        // or 500, is ignored without reading the error body.
                        if ((response.code()== 200)) {
                            getView().onViewProfileSuccess(response.body());
                        } else {
                            if (response.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finishAffinity();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileDataModel> call, Throwable t) {
                        if (isProcess)
                            Utils.hideProgressDialog();
                        // Failures are reported in full: timeouts get the slow-internet string and
                        // other failures get the throwable's message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else
                            new CustomToastNotification(context,t.getMessage());

                    }
                });
    }



}
