/*
 * Generic Retrofit callback that turns one API answer into a call on a consumer. With isProcess
 * true the constructor shows the progress dialog at once, and whichever of onResponse or onFailure
 * runs hides it, so an instance should be built just as its call is enqueued and serve one call
 * only. The 422 path needs both failedModel and onFailed. The three-argument constructor leaves
 * both null, so its 422 bodies fall through to the plain error message.
 */
package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer handling shared by the money-transfer and BBPS2 presenters, as the other presenters do
 * it inline: any 2xx body goes to onSuccess, 401 opens login, a 422 body parsed as the response
 * model goes to onFailed (when given), other error bodies go to Utility.showErrorMessage.
 */
class PresenterCallback<T> implements Callback<T> {
    private final Activity context;
    private final boolean isProcess;
    private final Class<T> failedModel;
    private final Consumer<T> onSuccess;
    private final Consumer<T> onFailed;

    PresenterCallback(Activity context, boolean isProcess, Consumer<T> onSuccess) {
        this(context, isProcess, null, onSuccess, null);
    }

    PresenterCallback(Activity context, boolean isProcess, Class<T> failedModel, Consumer<T> onSuccess, Consumer<T> onFailed) {
        this.context = context;
        this.isProcess = isProcess;
        this.failedModel = failedModel;
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
        if (isProcess) {
            Utils.showProgressDialog(context);
        }
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (isProcess) {
            Utils.hideProgressDialog();
        }
        // isSuccessful covers every 2xx code; a reply with no body, such as a 204, reaches
        // onSuccess as null.
        if (response.isSuccessful()) {
            onSuccess.accept(response.body());
        } else if (response.code() == 401) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            // finishAffinity also closes the activities below this one in the task, so Back cannot
            // return to screens of the rejected session.
            context.finishAffinity();
        } else {
            // try-with-resources closes the error body once its text has been read; a reply with
            // no error body shows nothing at all.
            try (ResponseBody errorBody = response.errorBody()) {
                if (errorBody != null) {
                    String errorString = errorBody.string();
                    if (response.code() == 422 && failedModel != null) {
                        onFailed.accept(new Gson().fromJson(errorString, failedModel));
                    } else {
                        Utility.showErrorMessage(context, errorString);
                    }
                }
            } catch (Exception e) {
                // A failed read or a Gson parse error is only logged, so the user gets no message
                // for that answer.
                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (isProcess) {
            Utils.hideProgressDialog();
        }
        // Both timeout types get the fixed slow-internet text; any other failure shows the
        // throwable's own message.
        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
        } else {
            new CustomToastNotification(context, t.getMessage());
        }
    }
}
