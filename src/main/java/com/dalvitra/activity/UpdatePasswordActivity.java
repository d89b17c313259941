/*
 * Lets the user set a new password for the email saved under EMAIL_ID. Both fields are checked
 * locally first, then a multipart form is sent through ForgotPasswordPresenter. checkValidation
 * stores the entered text in fields that updatePassword later reads, so sending always follows
 * validation. If the server reports success, a confirmation screen opens and this task's
 * activities are closed. Otherwise the server message, if any, is shown as a toast.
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
import com.dalvitra.databinding.ActivityUpdatePasswordBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.IForgotPasswordView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utils;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdatePasswordActivity extends BaseActivity implements IForgotPasswordView {
    private Activity activity;
    private ActivityUpdatePasswordBinding binding;
    StorageUtil storageUtil;
    /**
     * Mirrors the checkbox state, set only by the change listener below.
     */
    Boolean isCheckBoxChecked = false;
    /**
     * Stays empty until onCreate reads storage; while it is empty, updatePassword sends nothing.
     */
    String emailId="";

    ForgotPasswordPresenter forgotPasswordPresenter;
    /**
     * Written by checkValidation and read by updatePassword.
     */
    String newPassword,confirmPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(UpdatePasswordActivity.this, R.layout.activity_update_password);
        activity = UpdatePasswordActivity.this;
        storageUtil = StorageUtil.getInstance(activity);

        // Set status bar color
        Utils.setStatusBarColor(activity, getResources().getColor(R.color.lightPink,null));

        // Set listener
        setListener();

        forgotPasswordPresenter = new ForgotPasswordPresenter();
        forgotPasswordPresenter.setView(this);

        // get email id from storage
        emailId = storageUtil.getString("EMAIL_ID");

    }

    // Set listener
    void setListener(){
        // Clicking the row calls setChecked with the opposite state, which fires the change
        // listener and updates the flag, keeping both in step.
        binding.llCheckbox.setOnClickListener(view -> binding.customCheckbox.setChecked(!isCheckBoxChecked));
        binding.customCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> isCheckBoxChecked = isChecked);
        binding.btnCreate.setOnClickListener(view -> checkValidation());
    }


    // check validation
    private void checkValidation(){
        // requireNonNull throws a NullPointerException if a field returns null text.
        newPassword = Objects.requireNonNull(binding.etNewPassword.getText()).toString();
        confirmPassword = Objects.requireNonNull(binding.etConfirmPassword.getText()).toString();
        // Checks run in order (new empty, confirm empty, mismatch), and the first failing check
        // focuses its field and shows a toast. For example, "abc" and "abd" focus the confirm
        // field with the not-match message. The comparison is exact, so "abc " and "abc" do not
        // match.
        if (TextUtils.isEmpty(newPassword)) {
            binding.etNewPassword.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_new_password));
        } else if (TextUtils.isEmpty(confirmPassword)) {
            binding.etConfirmPassword.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_confirm_password));
        }else if(!newPassword.equals(confirmPassword)) {
            binding.etConfirmPassword.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.confirm_password_not_match));
        } else {
            updatePassword();
        }
    }

    // api calling for update password
    private void updatePassword() {
        // With no stored email, no request is made and no message is shown.
        if(!emailId.isEmpty()) {
            if (NetworkAlertUtility.isInternetConnection(activity)) {
                // The password is sent twice, along with the email, as multipart form fields.
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("password", newPassword)
                        .addFormDataPart("password_confirmation", confirmPassword)
                        .addFormDataPart("email", emailId)
                        .build();
                forgotPasswordPresenter.updateForgotPassword(activity, requestBody, true);
            } else {
                NetworkAlertUtility.showNetworkFailureAlert(activity);
            }
        }
    }

    /**
     * The forgot-password callback is not used on this screen.
     */
    @Override
    public void onForgetPasswordSuccess(BaseResponse response) {

    }

    @Override
    public void onUpdatePasswordSuccess(BaseResponse response) {
        if(response != null) {
            if(response.isStatus()) {
                // redirect to next screen
                startActivity(new Intent(activity, PasswordUpdateMessageActivity.class));
                // finishAffinity closes this activity and the ones below it in the task, so going
                // back from the message screen does not return to this flow.
                finishAffinity();
            } else {
                // A false status with a null message shows nothing.
                if(response.getMessage() != null) {
                    new CustomToastNotification(activity, response.getMessage());
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return null;
    }
}
