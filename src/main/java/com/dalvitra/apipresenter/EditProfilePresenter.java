/*
 * Sends three profile requests for IEditProfileView: an image upload as a multipart part, a fetch
 * of the user info, and a save of edited data. Each method enqueues a Retrofit call taken from
 * AppController's API interface, so it returns at once and the outcome arrives later in a
 * Callback. An HTTP 200 result goes to the view that BasePresenter's getView() supplies. A 401
 * opens LoginActivity and clears the task, and any other error body is shown through
 * Utility.showErrorMessage. Network failures become a toast, with a slow-internet message for
 * timeouts, and two of the methods can wrap the call in a progress dialog that both callbacks
 * close.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IEditProfileView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter bound to IEditProfileView through BasePresenter; it declares no fields of its own, so
 * all per-call state lives in the method parameters that the anonymous callbacks capture.
 */
public class EditProfilePresenter extends BasePresenter<IEditProfileView> {

    /**
     * Unlike the other two methods this upload shows no progress dialog, so any feedback while the
     * file is sent has to come from the caller.
     */
    public void updateProfileImage(Activity context, HashMap<String, String> params, 
                                   MultipartBody.Part uploadedFile) {

        AppController.getInstance().getApiInterfaceTimeOut15Sec()
                .updateProfileImage(params, uploadedFile).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                        // isSuccessful covers 200 to 299, but only exactly 200 reaches the view; a
                        // 201 falls to the else branch, is not 401, and finds errorBody() null
                        // because the response was successful, so nothing is shown.
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onEditProfileImageSuccess(response.body());
                        } else {
                            // 401 is the HTTP unauthorized status: the login screen is started
                            // first, then finishAffinity closes this activity and those below it
                            // in the task, so Back cannot return to the profile screen.
                            if (response.code() == 401) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finishAffinity();
                            } else {
                                // try-with-resources closes the error body after reading; string()
                                // consumes the stream, so it can be read only once, and an
                                // IOException or an exception from showErrorMessage is caught and
                                // logged instead of escaping the callback.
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
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // Both the java.util.concurrent and the socket timeout types get the
                        // localized slow-internet string; other failures show the throwable's own
                        // message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else
                            new CustomToastNotification(context,t.getMessage());
                    }
                });


    }

    /**
     * isProcess decides whether a progress dialog is shown, and the same captured flag is checked
     * again in both callbacks, so a dialog opened here is hidden on every path: success, error
     * status or failure.
     */
    public void getViewProfile(Activity context, HashMap<String, String> params, boolean isProcess) {
        if (isProcess)
            Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(params)
                .enqueue(new Callback<ProfileDataModel>() {
                    @Override
                    public void onResponse(Call<ProfileDataModel> call, Response<ProfileDataModel> response) {
                        // Hidden before any branching, so the dialog is gone before the login
                        // screen, an error message or the view update appears.
                        if (isProcess)
                            Utils.hideProgressDialog();
                        if ((response.isSuccessful()) && response.code() == 200) {
                            getView().onViewProfileSuccess(response.body());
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
                    public void onFailure(Call<ProfileDataModel> call, Throwable t) {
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
     * Sends the edited fields as requestBody together with params; isProgress plays the same role
     * as isProcess in getViewProfile.
     */
    public void updateProfileData(Activity context, HashMap<String, String> params, RequestBody requestBody, boolean isProgress) {
        if (isProgress)
            Utils.showProgressDialog(context);

        AppController.getInstance().getApiInterfaceTimeOut30Sec()
                .updateProfileData(params, requestBody).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        if (response.isSuccessful() && response.code() == 200) {
                            getView().onEditProfileDataSuccess(response.body());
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
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if (isProgress)
                            Utils.hideProgressDialog();
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        else
                            new CustomToastNotification(context,t.getMessage());
                    }
                });


    }

}
