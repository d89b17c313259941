/*
 * Submits a registration by sending a prebuilt request body, with no header map, and turns the
 * outcome into either an onRegisterSuccess call on the IRegisterView from getView() or a single
 * toast. Unlike the header-based presenters, it parses error bodies itself with Gson into
 * ErrorResponse, whose getMessage() yields a map from keys to lists of messages, and shows only
 * the first message found. Timeouts and other network failures use the same toast handling as the
 * other presenters.
 */
package com.dalvitra.apipresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IRegisterView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ErrorResponse;
import com.dalvitra.utils.Utils;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationPresenter extends BasePresenter<IRegisterView> {
    @SuppressLint("CheckResult")
    public void getRegistration(Activity context, RequestBody requestBody, boolean isProcess){
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
        AppController.getInstance().getApiInterfaceTimeOut30Sec().registration(requestBody)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Any status other than exactly 200 takes the error path, including 2xx
                        // codes whose errorBody is null.
                        if (!response.isSuccessful() || response.code() != 200) {
                            // Handling error response by parsing it into ErrorResponse
                            try (ResponseBody errorBody = response.errorBody()) {
                                if (errorBody != null) {
                                    // response.errorBody() returns the same object as errorBody,
                                    // so its string is read only once here. Gson maps that text
                                    // onto ErrorResponse.
                                    Gson gson = new Gson();
                                    assert response.errorBody() != null;
                                    // Manually parse the error JSON string
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    // Extract the first error message
                                    for (Map.Entry<String, List<String>> entry : errorResponse.getMessage().entrySet()) {
                                        // The loop walks the map in its iteration order and skips
                                        // entries whose list is null or empty. For example, with
                                        // one key mapped to an empty list followed by "email"
                                        // mapped to ["taken"], it shows "taken".
                                        List<String> messages = entry.getValue();
                                        if (messages != null && !messages.isEmpty()) {
                                            String firstMessage = messages.get(0);
                                            new CustomToastNotification(context, firstMessage);
                                            // break stops after the first toast, so even with
                                            // several failing fields the user sees one message at
                                            // a time.
                                            break; // Show only the first error message
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // This catch covers malformed JSON, a null result from Gson for an
                                // empty body, and a null message map. Each is only logged, so the
                                // user sees no message in those cases.
                                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                            }
                        } else {
                            // Only an exact 200 reaches the view, which receives the converted
                            // BaseResponse.
                            getView().onRegisterSuccess(response.body());                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        if (isProcess) {
                            Utils.hideProgressDialog();
                        }
                        // Timeouts show the fixed slow-connection message; other failures show the
                        // throwable's own message.
                        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                        } else {
                            new CustomToastNotification(context, t.getMessage());
                        }
                    }
                });
    }

}
