/*
 * Collects registration fields, checks them in a fixed order, and posts them as a multipart form
 * to RegistrationPresenter when online. Email and mobile fields also get a ValidationTextWatcher
 * that reacts as the user types. A custom checkbox for the terms must be ticked before sending.
 * The terms and privacy links store a screen type and a sign-up flag in StorageUtil before opening
 * TermAndConditionActivity, which is expected to read them. On success the login screen opens.
 */
package com.dalvitra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.dalvitra.R;
import com.dalvitra.apipresenter.RegistrationPresenter;
import com.dalvitra.databinding.ActivityRegisterBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.IRegisterView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.player.PlayerService;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utils;
import com.dalvitra.utils.ValidationTextWatcher;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterActivity extends BaseActivity implements IRegisterView {
    private Activity activity;
    private ActivityRegisterBinding binding;

    StorageUtil storageUtil;
    RegistrationPresenter presenter;
    /**
     * Set only by the checkbox's change listener, so it always matches the box's checked state.
     */
    Boolean isCheckBoxChecked = false;
    /**
     * These fields start as "" and are overwritten from the views on each register click before
     * validation.
     */
    String firstName = "", lastName = "", phoneNumber = "", email = "", password = "", confirmPassword = "", referralCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        activity = this;
        Utils.setStatusBarColor(activity, getResources().getColor(R.color.white, null));
        presenter = new RegistrationPresenter();
        presenter.setView(this);
        storageUtil = StorageUtil.getInstance(this);
        setListener();
        binding.etEmailID.addTextChangedListener(new ValidationTextWatcher(this, binding.etEmailID, binding.tilEmailId, "Email"));
        binding.etMobileNumber.addTextChangedListener(new ValidationTextWatcher(this, binding.etMobileNumber, binding.tilMobileNumber, "Mobile"));
    }


    void setListener() {
        // Clicking the row flips the box, and the box's listener then updates isCheckBoxChecked.
        binding.llCheckbox.setOnClickListener(view -> binding.customCheckbox.setChecked(!isCheckBoxChecked));
        binding.customCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            isCheckBoxChecked = isChecked;
        });

        binding.tvSignInHere.setOnClickListener(view -> {
            startActivity(new Intent(activity, LoginActivity.class));
            finishAffinity();
        });

        binding.btnRegister.setOnClickListener(v -> checkValidation());

        binding.tvTermCondition.setOnClickListener(view -> {
            // The sign-up flag and screen type are saved before starting the terms screen so the
            // values are in place when it opens; this activity is kept on the back stack.
            storageUtil.saveBoolean("IS_SIGN_UP_SCREEN", true);
            storageUtil.saveString("SCREEN_TYPE", "TERM");
            startActivity(new Intent(this, TermAndConditionActivity.class));
        });

        binding.tvPrivacyPolicy.setOnClickListener(view -> {
            storageUtil.saveBoolean("IS_SIGN_UP_SCREEN", true);
            storageUtil.saveString("SCREEN_TYPE", "PRIVACY");
            startActivity(new Intent(this, TermAndConditionActivity.class));
        });
    }

    private void checkValidation() {
        firstName = Objects.requireNonNull(binding.etFirstName.getText()).toString();
        lastName = Objects.requireNonNull(binding.etLastName.getText()).toString();
        phoneNumber = Objects.requireNonNull(binding.etMobileNumber.getText()).toString();
        email = Objects.requireNonNull(binding.etEmailID.getText()).toString();
        password = Objects.requireNonNull(binding.etCreatePassword.getText()).toString();
        confirmPassword = Objects.requireNonNull(binding.etConfirmPassword.getText()).toString();
        referralCode = Objects.requireNonNull(binding.etReferralCode.getText()).toString();

        // Checks run in order and stop at the first failure, which gets focus and a toast. Email
        // is checked before mobile, though the mobile field comes first in the text capture.
        if (TextUtils.isEmpty(firstName)) {
            binding.etFirstName.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.placeholder_first_name));
        } else if (TextUtils.isEmpty(lastName)) {
            binding.etLastName.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.placeholder_last_name));
        } else if (TextUtils.isEmpty(email)) {
            binding.etEmailID.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_email));
        } else if (TextUtils.isEmpty(phoneNumber)) {
            binding.etMobileNumber.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_mobile_number));
        } else if (phoneNumber.length() < 10) {
            binding.etMobileNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter 10 digit Mobile Number");
        } else if (TextUtils.isEmpty(password)) {
            binding.etCreatePassword.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.enter_create_password));
        } else if (TextUtils.isEmpty(confirmPassword)) {
            binding.etConfirmPassword.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.enter_confirm_password));
        } else if (!isCheckBoxChecked) {
            new CustomToastNotification(activity, "Please accept term of use & privacy policy.");
        } else {
            userRegistration();
        }
    }

    private void userRegistration() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("first_name", firstName)
                    .addFormDataPart("last_name", lastName)
                    .addFormDataPart("email", email)
                    .addFormDataPart("mobile", phoneNumber)
                    .addFormDataPart("referral_username", referralCode)
                    .addFormDataPart("password", password)
                    .addFormDataPart("password_confirmation", confirmPassword)
                    .build();
            presenter.getRegistration(activity, requestBody, true);
        } else
            NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onRegisterSuccess(BaseResponse body) {
        // A null body leaves the user on this screen with no message.
        if (body != null) {
            PlayerService.onSuccess(this);
            new CustomToastNotification(this, body.getMessage());
            startActivity(new Intent(this, LoginActivity.class));
            // Only this activity is finished, unlike the other links, which clear the task with
            // finishAffinity.
            finish();
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PlayerService.onStop runs on every destroy, whether or not registration succeeded.
        PlayerService.onStop();
    }
}
