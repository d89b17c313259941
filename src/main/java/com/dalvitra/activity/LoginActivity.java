/*
 * Collects a user ID and password, checks that both are non-empty, and posts them as a multipart
 * form to LoginPresenter when a network connection is present. The presenter reports back through
 * onLoginSuccess, which stores the returned token and user ID in StorageUtil and opens the OTP
 * screen in LOGIN mode. On creation the activity clears the stored OTP-verified flag and sets the
 * intro flag. Other links open the register or forgot-password screen and clear the task with
 * finishAffinity.
 */
package com.dalvitra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.dalvitra.R;
import com.dalvitra.apipresenter.LoginPresenter;
import com.dalvitra.databinding.ActivityLoginBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.ILoginView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utils;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LoginActivity extends BaseActivity implements ILoginView {
    private ActivityLoginBinding binding;
    private Activity activity;

    StorageUtil storageUtil;
    LoginPresenter presenter;
    String userId, password;
    /**
     * Mirrors the remember-me checkbox; both the box and its label flip this flag and then set the
     * box to match, so the two stay in step.
     */
    Boolean isCheckBoxChecked = false;
    /**
     * False means the password is currently masked, so the first end-icon click reveals it.
     */
    Boolean showPassword = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        activity = this;
        presenter = new LoginPresenter();
        presenter.setView(this);
        Utils.setStatusBarColor(activity, getResources().getColor(R.color.lightPink, null));
        storageUtil = StorageUtil.getInstance(this);
        // The verified flag is reset on every login screen, and OtpActivity sets it back to true
        // only after a successful OTP check.
        storageUtil.saveBoolean("USER_OTP_VERIFY", false);
        storageUtil.saveBoolean("KEY_INTRO_SCREEN", true);
        setListener();
    }

    void setListener() {
        binding.checkboxRememberMe.setOnClickListener(view -> {
            if (!isCheckBoxChecked) {
                isCheckBoxChecked = true;
                binding.checkboxRememberMe.setChecked(true);
            } else {
                isCheckBoxChecked = false;
                binding.checkboxRememberMe.setChecked(false);
            }
        });

        // Tapping the label toggles the box exactly as tapping the box itself does.
        binding.tvRememberMe.setOnClickListener(view -> {
            if (!isCheckBoxChecked) {
                isCheckBoxChecked = true;
                binding.checkboxRememberMe.setChecked(true);
            } else {
                isCheckBoxChecked = false;
                binding.checkboxRememberMe.setChecked(false);
            }
        });

        binding.tilPassword.setEndIconOnClickListener(view -> {
            if (showPassword) {
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.tilPassword.setEndIconDrawable(R.drawable.visibility_off);
            } else {
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                binding.tilPassword.setEndIconDrawable(R.drawable.visibility);
            }
            // The cursor is put back at the end of the text after the input type changes, so
            // typing continues where the user left off.
            binding.etPassword.setSelection(binding.etPassword.length());
            // The flag is flipped after the branch, so the branch sees the state before this
            // click.
            showPassword = !showPassword;
        });

        binding.btnLogin.setOnClickListener(view -> checkValidation());
        binding.tvRegisterHere.setOnClickListener(view -> {
            startActivity(new Intent(activity, RegisterActivity.class));
            finishAffinity();
        });

        binding.tvForgetPassword.setOnClickListener(view -> {
            startActivity(new Intent(activity, ForgotPasswordActivity.class));
            finishAffinity();
        });
    }

    private void checkValidation() {
        // getText is required to be non-null; an empty field gives "" and is caught by the checks
        // below.
        userId = Objects.requireNonNull(binding.etUserID.getText()).toString();
        password = Objects.requireNonNull(binding.etPassword.getText()).toString();

        // The user ID is checked first, so with both fields empty only the user ID message shows
        // and that field gets focus.
        if (TextUtils.isEmpty(userId)) {
            binding.etUserID.requestFocus();
            new CustomToastNotification(activity, "Please Enter UserId");
        } else if (TextUtils.isEmpty(password)) {
            binding.etPassword.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_password));
        } else {
            userLogin();
        }
    }

    private void userLogin() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // userId and password are the fields filled by checkValidation, which always runs
            // first on the login button.
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("username", userId)
                    .addFormDataPart("password", password)
                    .build();
            presenter.getLogin(activity, requestBody, true);
        } else
            NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onLoginSuccess(BaseResponse body) {
        // A null body does nothing: no message, no stored data and no navigation.
        if (body != null) {
            new CustomToastNotification(this, body.getMessage());
            // The token and user ID are saved before leaving, and OtpActivity reads the user ID
            // back when resending a login OTP.
            storageUtil.saveString("api_token", body.getToken());
            storageUtil.saveString("KEY_KYC_USER_ID", userId);
            Intent intent = new Intent(this, OtpActivity.class);
            // Handed on in memory for the OTP screen's resend, never stored.
            intent.putExtra("KEY_KYC_PASSWORD", password);
            intent.putExtra("KEY_OTP_SCREEN", "LOGIN");
            startActivity(intent);
            // finishAffinity clears the task so back from the OTP screen does not return to login.
            finishAffinity();
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

}
