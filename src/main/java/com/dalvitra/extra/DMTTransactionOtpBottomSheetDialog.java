/*
 * Shows a non-cancelable bottom sheet that collects a six-digit OTP and passes the entered string
 * to an OtpListener before closing. It also declares OtpListener, which
 * DMTEkycOtpBottomSheetDialog reuses for its four-digit code.
 */
package com.dalvitra.extra;

import android.app.Activity;
import android.content.Context;

import com.dalvitra.R;
import com.dalvitra.databinding.BottomSheetDmtTransactionOtpBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DMTTransactionOtpBottomSheetDialog {

    private final BottomSheetDialog bottomSheetDialog;
    private final BottomSheetDmtTransactionOtpBinding binding;

    /**
     * The context must be an Activity because it is cast to reach the layout inflater.
     */
    public DMTTransactionOtpBottomSheetDialog(Context context, OtpListener onClickListener) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        binding = BottomSheetDmtTransactionOtpBinding.inflate(((Activity) context).getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCancelable(false);

        binding.btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        binding.btnProceedToPay.setOnClickListener(v -> {

            String otp = binding.otpView.getOtp();

            // Only empty input or a length other than six is rejected, each with a toast while the
            // sheet stays open. For example, five digits gets the invalid-OTP message.
            if (otp.isEmpty()) {
                new CustomToastNotification(context, context.getResources().getString(R.string.please_enter_otp));
            } else if (otp.length() != 6) {
                new CustomToastNotification(context, context.getResources().getString(R.string.please_enter_valid_otp));
            } else {
                if (onClickListener != null) {
                    // The listener receives the OTP text itself rather than the button view, and
                    // runs before dismissal.
                    onClickListener.onOtpEntered(otp);
                }
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Callback that receives the entered code once it has passed the length check of whichever
     * sheet calls it.
     */
    public interface OtpListener {
        void onOtpEntered(String otp);
    }
}
