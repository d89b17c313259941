/*
 * Reads a six-character OTP, sends it to PinOtpVerifyPresenter and routes the user by the result,
 * with two flows chosen by the KEY_OTP_SCREEN extra. In LOGIN mode the OTP is verified with auth
 * headers and success leads to the dashboard. In any other mode, including when the extra is
 * absent, it goes through the forgot-password check and on to UpdatePasswordActivity. A two-minute
 * CountDownTimer gates the resend link, and a successful resend restarts it. Resend data comes
 * from StorageUtil plus the password passed in the intent, and onFailed sends the user back to
 * login with the task cleared.
 */
package com.dalvitra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.dalvitra.R;
import com.dalvitra.apipresenter.PinOtpVerifyPresenter;
import com.dalvitra.databinding.ActivityLoginOtpBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.IOtpView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.player.PlayerService;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OtpActivity extends BaseActivity implements IOtpView {
    private ActivityLoginOtpBinding binding;
    private Activity activity;

    PinOtpVerifyPresenter otpVerifyPresenter;
    StorageUtil storageUtil;
    /**
     * Defaults to "" so a missing extra takes the forgot-password branch wherever LOGIN is tested.
     */
    String screenType = "";
    /**
     * False while the timer runs; resend clicks are ignored until onFinish sets it.
     */
    boolean countDownFinish = false;
    CountDownTimer countDownTimer;
    /**
     * Holds the last accepted OTP; otpVerify and forgotOtpVerify read it rather than reading the
     * view again.
     */
    private String OtpValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_otp);
        activity = this;
        otpVerifyPresenter = new PinOtpVerifyPresenter();
        otpVerifyPresenter.setView(this);
        Utils.setStatusBarColor(activity, getResources().getColor(R.color.app_color, null));
        storageUtil = StorageUtil.getInstance(this);

        if (getIntent().hasExtra("KEY_OTP_SCREEN")) {
            screenType = getIntent().getStringExtra("KEY_OTP_SCREEN");
        }
        setListener();
        startCountDown();
    }

    void setListener() {
        binding.btnValidateOtp.setOnClickListener(view -> {
            String otp = binding.customOtpEditText.getOtp();
            // Empty input and wrong length get different messages; only a length of exactly 6 is
            // sent, e.g. 5 or 7 characters are rejected.
            if (otp.isEmpty()) {
                new CustomToastNotification(activity, getResources().getString(R.string.please_enter_otp));
            } else if (otp.length() != 6) {
                new CustomToastNotification(activity, getResources().getString(R.string.please_enter_valid_otp));
            } else {
                OtpValue = otp;
                // The keyboard is hidden before the request so the result screen or toast is not
                // covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                Utils.hideSoftKeyBoard(activity, binding.getRoot());

                // Only an exact "LOGIN" value uses the login verify call; every other value uses
                // the forgot-password call.
                if (screenType.equals("LOGIN"))
                    otpVerify();
                else
                    forgotOtpVerify();
            }
        });

        binding.tvCreateNewAccount.setOnClickListener(view -> {
            startActivity(new Intent(activity, RegisterActivity.class));
            finishAffinity();
        });

        binding.tvResend.setOnClickListener(view -> {
            if (countDownFinish) {
                resendOtp();
            }
        });
    }

    private void resendOtp() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // User ID comes from storage saved at login, the password only from this activity's
            // intent, and the email from storage.
            String userId = storageUtil.getString("KEY_KYC_USER_ID");
            String password = getIntent().getStringExtra("KEY_KYC_PASSWORD");
            String email = storageUtil.getString("EMAIL_ID");

            // A login resend needs both user ID and password; a forgot-password resend needs a
            // stored email. If the needed values are missing, nothing is sent and no message
            // shows.
            if (screenType.equals("LOGIN") && !userId.isEmpty() && !TextUtils.isEmpty(password)) {
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("username", userId)
                        .addFormDataPart("password", password)
                        .build();
                otpVerifyPresenter.resendOtp(activity, requestBody, false, true);
            } else if (!screenType.equals("LOGIN") && !email.isEmpty()) {
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("email", email)
                        .build();
                otpVerifyPresenter.resendOtp(activity, requestBody, true, true);
            }
        } else
            NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    void startCountDown() {
        countDownFinish = false;
        // 120000 ms with a 1000 ms interval gives a two-minute wait shown each second; for example
        // 95000 ms left gives 95 s, which is 1 minute and 35 seconds, shown as "Resend OTP
        // (01:35)".
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished / 1000;
                long minutes = millis / 60;
                long seconds = millis % 60;
                binding.tvResend.setText(String.format("Resend OTP (%02d:%02d)", minutes, seconds));
            }

            public void onFinish() {
                // From here a resend click is accepted.
                countDownFinish = true;
                binding.tvResend.setText("Resend OTP");
            }
        }.start();
    }

    private void otpVerify() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("otp", OtpValue)
                    .build();
            otpVerifyPresenter.getOtpVerify(activity, requestBody, Utility.getHeader(activity), true);
        } else
            NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    private void forgotOtpVerify() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("otp", OtpValue)
                    .build();
            otpVerifyPresenter.getForgotPasswordOtpVerify(activity, requestBody, true);
        } else
            NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onResendOtpSuccess(BaseResponse body) {
        // Restarting sets countDownFinish back to false, so a second resend waits another two
        // minutes. The old timer has already finished, because resend is only possible after
        // onFinish.
        startCountDown();
    }

    @Override
    public void onOtpSuccess(BaseResponse responseBody) {
        if (responseBody != null) {
            // A response with status false shows the server message if one is present and stays on
            // this screen for another try.
            if (responseBody.isStatus()) {
                PlayerService.onSuccess(this);
                // Marks the user as verified; LoginActivity clears this flag again on its next
                // creation.
                storageUtil.saveBoolean("USER_OTP_VERIFY", true);
                startActivity(new Intent(activity, DashboardActivity.class));
                finishAffinity();
            } else if (responseBody.getMessage() != null) {
                new CustomToastNotification(activity, responseBody.getMessage());
            }
        }
    }

    @Override
    public void onForgotPassOtpSuccess(BaseResponse body) {
        if (body != null) {
            if (body.isStatus()) {
                startActivity(new Intent(activity, UpdatePasswordActivity.class));
                finishAffinity();
            } else if (body.getMessage() != null) {
                new CustomToastNotification(activity, body.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the text view after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onFailed() {
        // Any failure reported by the presenter leads back to login with this task cleared.
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public Context getContext() {
        return null;
    }
}
