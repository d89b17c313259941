/*
 * Collects an email address, validates it, and sends it as a one-field multipart form through
 * ForgotPasswordPresenter. On a non-null reply, the presenter's callback stores the address under
 * EMAIL_ID in StorageUtil. It then opens OtpActivity tagged with FORGOT_PASSWORD and clears this
 * task's activities. Two text links jump to registration or login the same way.
 */
package com.dalvitra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.dalvitra.R;
import com.dalvitra.apipresenter.ForgotPasswordPresenter;
import com.dalvitra.databinding.ActivityForgotPasswordBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.IForgotPasswordView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utils;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ForgotPasswordActivity extends BaseActivity implements IForgotPasswordView {

    ForgotPasswordPresenter forgotPasswordPresenter;
    private Activity activity;
    private ActivityForgotPasswordBinding binding;

    StorageUtil storageUtil;


    /**
     * Holds the last submitted address so onForgetPasswordSuccess can store the value that was
     * actually sent.
     */
    String email = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        activity = this;
        forgotPasswordPresenter = new ForgotPasswordPresenter();
        forgotPasswordPresenter.setView(this);
        Utils.setStatusBarColor(activity, getResources().getColor(R.color.lightPink, null));
        setListener();
        // Assigned after setListener, which works because storageUtil is read only in the success
        // callback, after a click.
        storageUtil = StorageUtil.getInstance(this);
    }


    void setListener() {
        binding.btnSendOtp.setOnClickListener(view -> {
            // Objects.requireNonNull throws NullPointerException if the field returns a null
            // Editable.
            email = Objects.requireNonNull(binding.etEmailID.getText()).toString();

            // Emptiness is checked before format, so each failure gets its own message. Focus
            // returns to the field in both cases.
            if (TextUtils.isEmpty(email)) {
                binding.etEmailID.requestFocus();
                new CustomToastNotification(activity, getResources().getString(R.string.please_enter_email));
            } else if (!Utils.isValidEmail(email)) {
                binding.etEmailID.requestFocus();
                new CustomToastNotification(activity, getResources().getString(R.string.please_enter_valid_email));
            } else {
                forgetPassword(email);
            }

        });

        binding.tvRegisterHere.setOnClickListener(view -> {
            startActivity(new Intent(activity, RegisterActivity.class));
            finishAffinity();
        });


        binding.tvBackToSignIn.setOnClickListener(view -> {
            startActivity(new Intent(activity, LoginActivity.class));
            finishAffinity();
        });

    }


    //Api Calling
    private void forgetPassword(String email) {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("email", email)
                    .build();
            forgotPasswordPresenter.getForgetPassword(activity, requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }


    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onForgetPasswordSuccess(BaseResponse body) {

        //Success Response

        if (body != null) {
            // OtpActivity receives the address only through this EMAIL_ID entry, not through the
            // intent.
            storageUtil.saveString("EMAIL_ID",email);
            Intent intent = new Intent(activity, OtpActivity.class);
            intent.putExtra("KEY_OTP_SCREEN","FORGOT_PASSWORD");
            startActivity(intent);
            finishAffinity();
        }

    }

    @Override
    public void onUpdatePasswordSuccess(BaseResponse body) {

    }
}
