/*
 * Shows a non-cancelable bottom sheet listing an admin bank account: holder name, account number,
 * IFSC and bank name. It has Proceed and Cancel buttons, and each runs its own optional listener
 * and then closes the sheet. Each row is an HTML snippet rendered with Html.fromHtml, with a bold
 * coloured label followed by the value in white.
 */
package com.dalvitra.extra;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;

import com.dalvitra.R;
import com.dalvitra.databinding.BottomSheetForAddBankDetailBinding;
import com.dalvitra.models.ScannerImageResponseDataModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ForAddFundBankDetailBottomSheetDialog {

    public ForAddFundBankDetailBottomSheetDialog(Context context, ScannerImageResponseDataModel.AdminbankDet bankDetData,
                                                 View.OnClickListener nextClickListener, View.OnClickListener cancelClickListener) {
        // A null bankDetData means no sheet is shown and neither listener is ever called.
        if (bankDetData != null) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            BottomSheetForAddBankDetailBinding binding = BottomSheetForAddBankDetailBinding.inflate(((Activity) context).getLayoutInflater());
            bottomSheetDialog.setContentView(binding.getRoot());
            bottomSheetDialog.setCancelable(false);

            // Values are joined straight into the markup, so a null getter result shows as the
            // text null. Flag 0 is FROM_HTML_MODE_LEGACY.
            String holderNameText = "<font color='#C7FFD8'><b>A/C Holder Name : </b></font> <font color='#FFFFFF'>" + bankDetData.getName() + "</font>";
            binding.tvAccountHolderName.setText(Html.fromHtml(holderNameText, 0));

            String accountNumberText = "<font color='#C7FFD8'><b>A/C Number : </b></font> <font color='#FFFFFF'>" + bankDetData.getAccount() + "</font>";
            binding.tvAccountNumber.setText(Html.fromHtml(accountNumberText, 0));

            String ifscCodeText = "<font color='#C7FFD8'><b>IFSC Code : </b></font> <font color='#FFFFFF'>" + bankDetData.getIfsc() + "</font>";
            binding.tvIfscCode.setText(Html.fromHtml(ifscCodeText, 0));

            String bankNameText = "<font color='#C7FFD8'><b>Bank Name : </b></font> <font color='#FFFFFF'>" + bankDetData.getBankname() + "</font>";
            binding.tvBankName.setText(Html.fromHtml(bankNameText, 0));

            // Both buttons run their listener before dismissal. Because the back key and outside
            // taps are disabled, these two buttons are the only ways to close the sheet.
            binding.btnProceedToPay.setOnClickListener(v -> {
                if (nextClickListener != null) {
                    nextClickListener.onClick(v);
                }
                bottomSheetDialog.dismiss();
            });

            // The cancel listener, when given, lets the caller react to the user backing out,
            // since the sheet gives no other signal.
            binding.btnCancel.setOnClickListener(v -> {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);

                }
                bottomSheetDialog.dismiss();
            });

            bottomSheetDialog.show();
        }
    }
}
