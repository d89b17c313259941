/*
 * Static helpers that check whether a weak-class biometric can be used and show androidx's
 * BiometricPrompt, reporting the outcome to a two-method listener. The prompt does not check
 * readiness itself, so callers check isBiometricReady before showing it.
 */
package com.dalvitra.extra;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Fingerprint / face check through androidx.biometric, used when the app is reopened.
 */
public class BiometricHelper {

    // True when the device has biometric hardware with an enrolled biometric
    public static boolean isBiometricReady(Context context) {
        // Any other status, such as no hardware, nothing enrolled or a required security update,
        // gives false.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    // A failed attempt leaves the prompt open; an error or cancel ends it with onFailure
    public static void showBiometricPrompt(String title, String description, FragmentActivity activity, BiometricAuthListener listener, BiometricPrompt.CryptoObject cryptoObject) {
        // Callbacks run on the activity's main executor, so the listener may touch views directly.
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                listener.onSuccess();
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                listener.onFailure(errString.toString());
            }
        });
        // A negative button is required because the allowed authenticators exclude the device
        // credential. Tapping it ends the prompt through onAuthenticationError.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setDescription(description)
                .setNegativeButtonText("Cancel")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build();
        if (cryptoObject != null) {
            prompt.authenticate(promptInfo, cryptoObject);
        } else {
            prompt.authenticate(promptInfo);
        }
    }

    public interface BiometricAuthListener {
        void onSuccess();

        void onFailure(String errorMessage);
    }
}
