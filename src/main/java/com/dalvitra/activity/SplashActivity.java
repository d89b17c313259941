package com.dalvitra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;

import com.dalvitra.R;
import com.dalvitra.databinding.ActivitySplashBinding;
import com.dalvitra.extra.BiometricHelper;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utils;

/**
 * Launch screen. It routes to Dashboard, Login or Intro based on stored flags, and it finishes
 * itself on every path so Back never returns here.
 */
public class SplashActivity extends BaseActivity {

    // Declare the binding object
    ActivitySplashBinding binding;
    Activity activity;
    StorageUtil storageUtil;
    final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(SplashActivity.this, R.layout.activity_splash);
        activity = SplashActivity.this;
        storageUtil = StorageUtil.getInstance(this);

        // Reset the app banner flag
        storageUtil.saveBoolean("APP_BANNER_SHOW", false);

        // Set status bar color white
        Utils.setStatusBarColor(activity, getResources().getColor(R.color.white,null));

        // Check for screen launch
        checkScreen();
    }

    // Check for screen launch
    void checkScreen(){
        // Users who have verified their OTP skip the 2.5 second delay and go straight to the
        // inactivity check.
        boolean isOtpVerify = storageUtil.getBoolean("USER_OTP_VERIFY");
        if(isOtpVerify){
            fiveMinuteTimeCheck();
        }else{
            redirectScreen();
        }
    }

    //------------------------------ Check Five minute time and redirect screen ---------------------------------//
    // Method to navigate to the Home screen
    void navigateToHome() {
        Intent intent = new Intent(activity, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    // Method to navigate to the Login screen
    void navigateToLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        startActivity(intent);
        finish();
    }
    //now handle the returned five minute time difference
    void fiveMinuteTimeCheck() {
        // The stored time is overwritten on every check, whatever the outcome. The five-minute
        // window therefore runs from the last launch, not from the last successful authentication.
        long currentTime = System.currentTimeMillis();
        // A stored value of -1 counts as no previous open. Example: stored 10:00:00.000, now
        // 10:05:00.000, difference 300000 ms, which meets the threshold and triggers the prompt.
        long lastOpenTime = storageUtil.getLong("last_open_time");

        // Check if lastOpenTime is not -1 (indicating a valid stored time)
        if (lastOpenTime != -1) {
            // Check if 5 minutes (300000 milliseconds) have elapsed
            if ((currentTime - lastOpenTime) >= 300000) {
                // More than 5 minutes have passed, ask for biometric authentication
                checkFingerprintAuth();
            } else {
                // Less than 5 minutes, navigate to Home screen
                navigateToHome();
            }
        } else {
            // If there's no saved timestamp, assume it's the first time or data is not available
            // Navigate to Home screen
            navigateToHome();
        }
        // Update the stored last open time to the current time
        storageUtil.saveLong("last_open_time", currentTime);
    }

    // redirect screen after 2.5 seconds
    void redirectScreen(){
        // The handler binds to the main looper because the activity is created on it. The runnable
        // is removed when the activity is destroyed before it fires.
        handler.postDelayed(() -> {
            Intent i;
            // An unset KEY_INTRO_SCREEN flag sends the user to the intro. Once it is set, the user
            // goes to login.
            if(!storageUtil.getBoolean("KEY_INTRO_SCREEN")){
                i = new Intent(SplashActivity.this, IntroActivity.class);
            }else{
                i = new Intent(SplashActivity.this, LoginActivity.class);
            }
            startActivity(i);
            finish();
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Check fingerprint authentication
    void checkFingerprintAuth() {
        // Without usable biometrics the user must log in again rather than reach home. Any failure
        // or cancellation also goes to login.
        if (BiometricHelper.isBiometricReady(this)){
            BiometricHelper.showBiometricPrompt("Biometric Authentication","Please authenticate",
                    SplashActivity.this, new BiometricHelper.BiometricAuthListener() {
                        @Override
                        public void onSuccess() {
                            navigateToHome();
                        }
                        @Override
                        public void onFailure(String errorMessage) {
                            navigateToLogin();
                        }
                    }, null);
        }else{
            navigateToLogin();
        }
    }



}
