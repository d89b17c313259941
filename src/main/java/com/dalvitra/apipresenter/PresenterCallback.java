package com.dalvitra.apipresenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The response handling of the presenters, for DigitalKycPresenter and
 * AEPSWalletToWalletPresenter: a 200 goes to onSuccess, a 401 opens login and clears the task,
 * any other status shows the error body, and a failure shows the slow-internet or error toast.
 * The progress dialog is shown from construction until the answer when isProcess is set.
 */
public class PresenterCallback<T> implements Callback<T> {

    private final Activity context;
    private final boolean isProcess;
    private final Consumer<T> onSuccess;

    public PresenterCallback(Activity context, boolean isProcess, Consumer<T> onSuccess) {
        this.context = context;
        this.isProcess = isProcess;
        this.onSuccess = onSuccess;
        if (isProcess) Utils.showProgressDialog(context);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (isProcess) Utils.hideProgressDialog();
        if (response.isSuccessful() && response.code() == 200) {
            onSuccess.accept(response.body());
        } else if (response.code() == 401) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            context.finishAffinity();
        } else {
            try (ResponseBody errorBody = response.errorBody()) {
                if (errorBody != null) {
                    Utility.showErrorMessage(context, errorBody.string());
                }
            } catch (Exception e) {
                Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (isProcess) Utils.hideProgressDialog();
        if (t instanceof TimeoutException || t instanceof java.net.SocketTimeoutException) {
            new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
        } else {
            new CustomToastNotification(context, t.getMessage());
        }
    }
}
