/*
 * Shows a bottom sheet that asks for a six-digit MPIN, checks it against the value held by
 * StorageUtil, and only then runs the caller's click listener. The constructor builds, wires and
 * shows the sheet, so creating the object is what displays it.
 */
package com.dalvitra.extra;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalvitra.R;
import com.dalvitra.databinding.BottomSheetMpinVerificationBinding;
import com.dalvitra.storage.StorageUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CommonMPINVerificationBottomSheetDialog {

    private final BottomSheetDialog bottomSheetDialog;
    private final BottomSheetMpinVerificationBinding binding;

    /**
     * The context must be an Activity, because its layout inflater is reached through a cast. A
     * null onClickListener means a correct MPIN only closes the sheet.
     */
    public CommonMPINVerificationBottomSheetDialog(Context context, View.OnClickListener onClickListener) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        binding = BottomSheetMpinVerificationBinding.inflate(((Activity) context).getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCancelable(false);

        binding.btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        binding.btnProceedToPay.setOnClickListener(v -> {

            String otp = binding.otpView.getOtp();
            // The checks run in this order: empty, wrong length, mismatch. Only the first check
            // that fails shows a toast, and the sheet stays open for another try. For example, a
            // four-digit entry gets the length message without StorageUtil being asked.
            if (otp.isEmpty()) {
                new CustomToastNotification(context, "Please Enter MPIN Number");
            } else if (otp.length() != 6) {
                new CustomToastNotification(context, "Please Enter 6 Digit MPIN Number");
            } else if (!StorageUtil.getInstance(context).matchesMpin(otp)) {
                new CustomToastNotification(context, "Please Enter Valid MPIN Number");
            } else {
                // The listener gets the proceed button as its view and runs before the sheet is
                // dismissed.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }
}
