/*
 * Shows a non-cancelable bottom sheet that collects a four-digit OTP and hands the string to the
 * OtpListener declared in DMTTransactionOtpBottomSheetDialog. The sheet is built, wired and shown
 * inside the constructor.
 */
package com.dalvitra.extra;

import android.app.Activity;
import android.content.Context;

import com.dalvitra.R;
import com.dalvitra.databinding.BottomSheetDmtEkycOtpBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DMTEkycOtpBottomSheetDialog {

    private final BottomSheetDialog bottomSheetDialog;
    private final BottomSheetDmtEkycOtpBinding binding;

    /**
     * The context must be an Activity for the inflater cast. A null listener means a valid entry
     * only closes the sheet.
     */
    public DMTEkycOtpBottomSheetDialog(Context context, DMTTransactionOtpBottomSheetDialog.OtpListener onClickListener) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        binding = BottomSheetDmtEkycOtpBinding.inflate(((Activity) context).getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCancelable(false);

        binding.btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        binding.btnProceedToPay.setOnClickListener(v -> {

            String otp = binding.otpView.getOtp();

            // Empty input, and any length other than 4, each show a toast and keep the sheet open.
            // For example, a six-digit code is rejected here even though the transaction sheet
            // accepts it. No check of the content is made.
            if (otp.isEmpty()) {
                new CustomToastNotification(context, context.getResources().getString(R.string.please_enter_otp));
            } else if (otp.length() != 4) {
                new CustomToastNotification(context, context.getResources().getString(R.string.please_enter_valid_otp));
            } else {
                if (onClickListener != null) {
                    // The listener gets the entered text and runs before the sheet closes.
                    onClickListener.onOtpEntered(otp);
                }
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }
}
