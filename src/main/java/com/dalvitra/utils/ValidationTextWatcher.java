/*
 * Validates an input field after each edit and shows or clears an error on its surrounding
 * TextInputLayout. The constructor fixes the rule through a viewType string, and afterTextChanged
 * dispatches on it to one check. Each check reads the trimmed text; on failure it sets an error
 * and pulls focus, on success it disables the error. A viewType that matches no branch makes the
 * watcher do nothing.
 */
package com.dalvitra.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class ValidationTextWatcher implements TextWatcher {

    private final Activity activity;
    private final EditText etView;
    private final TextInputLayout tilView;
    /**
     * Compared by exact, case-sensitive match in afterTextChanged, so "email" selects no rule.
     */
    private final String viewType;

    public ValidationTextWatcher(Activity activity, EditText etView, TextInputLayout tilView, String viewType) {
        this.activity = activity;
        this.etView = etView;
        this.tilView = tilView;
        this.viewType = viewType;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Not required
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Not required
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (Objects.equals(viewType, "Email")) {
            validateEmail();
        } else if (Objects.equals(viewType, "Mobile")) {
            validateMobileNumber();
        } else if (Objects.equals(viewType, "Aadhaar")) {
            validateAadhaarNumber();
        } else if (Objects.equals(viewType, "DMT_AMOUNT_2")) {
            validateDMT2Amount();
        } else if (Objects.equals(viewType, "DMT_AMOUNT_1") || Objects.equals(viewType, "PAYOUT_AMOUNT")) {
            validateDMT1Amount();
        }
    }

    // Validate email
    private void validateEmail() {
        String email = etView.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tilView.setError("Invalid Email address, ex: abc@example.com");
            requestFocus(etView);
        } else {
            tilView.setErrorEnabled(false);
        }
    }

    private void validateMobileNumber() {
        String mobile = etView.getText().toString().trim();
        // Counts characters only, so any entry of ten or more after trimming passes, while "98765"
        // gives the error.
        if (mobile.length() < 10) {
            tilView.setError("Mobile number can't be less than 10 digits");
            requestFocus(etView);
        } else {
            tilView.setErrorEnabled(false);
        }
    }

    private void validateDMT2Amount() {
        String amount = etView.getText().toString().trim();

        // Check if the EditText is empty
        if (amount.isEmpty()) {
            tilView.setError("Please enter an amount");
            requestFocus(etView);
            return;
        }

        // Convert amount to a number if present; a decimal or long one parses too
        double value = Double.parseDouble(amount);

        // Both bounds are inclusive: "100" and "25000" clear the error, "99.5" gives the minimum
        // error and "25000.01" the maximum one.
        if (value < 100) {
            tilView.setError("Minimum transfer amount is ₹100");
            requestFocus(etView);
        } else if (value > 25000) {
            tilView.setError("Maximum transfer amount is ₹25,000");
            requestFocus(etView);
        } else {
            tilView.setErrorEnabled(false); // Remove error message
        }
    }

    private void validateDMT1Amount() {
        // requireNonNull throws a NullPointerException here if the EditText returns null text,
        // instead of failing inside toString.
        String amount = Objects.requireNonNull(etView.getText()).toString().trim();

        if (amount.isEmpty()) {
            tilView.setError("Please enter an amount");
            requestFocus(etView);
            return;
        }

        double value = Double.parseDouble(amount);

        // Range 1000 to 10000 inclusive; "999" fails the minimum check and "10000" passes.
        if (value < 1000) {
            tilView.setError("Minimum transfer amount is ₹1000");
            requestFocus(etView);
        } else if (value > 10000) {
            tilView.setError("Maximum transfer amount is ₹10,000");
            requestFocus(etView);
        } else {
            tilView.setErrorEnabled(false);
        }
    }

    // Validate Aadhaar number
    private void validateAadhaarNumber() {
        String aadhaar = etView.getText().toString().trim();
        // Only the length is checked, so any entry of 12 or more characters after trimming passes.
        if (aadhaar.length() < 12) {
            tilView.setError("Enter Valid Aadhaar Number");
            requestFocus(etView);
        } else {
            tilView.setErrorEnabled(false);
        }
    }

    // Helper function to request focus and set soft input mode
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the field actually took focus, and the mode
        // then stays set on the activity window for later edits.
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
