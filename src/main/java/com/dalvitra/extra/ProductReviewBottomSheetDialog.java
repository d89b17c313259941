/*
 * Shows a non-cancelable bottom sheet that confirms a product purchase paid from the wallet. On
 * Proceed it runs the caller's listener before closing.
 */
package com.dalvitra.extra;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.dalvitra.R;
import com.dalvitra.databinding.BottomSheetProductOverviewBinding;
import com.dalvitra.models.ProductListDataModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ProductReviewBottomSheetDialog {

    private final BottomSheetDialog bottomSheetDialog;

    /**
     * productData must not be null and the context must be an Activity, because both are used
     * without checks.
     */
    public ProductReviewBottomSheetDialog(Context context, ProductListDataModel.ProductListData productData, View.OnClickListener onClickListener) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        BottomSheetProductOverviewBinding binding = BottomSheetProductOverviewBinding.inflate(((Activity) context).getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCancelable(false);

        // getPrice is followed by a fixed .00 /- suffix, so a price of 250 reads 250.00 /-, and
        // the product name is shown in bold.
        String msg = "You are going to <b>" + "" + productData.getPrice() + ".00 /-</b> for the <b>" + productData.getName() + "</b> product. This amount will deduct from your wallet.";
        Spanned spannedText = Html.fromHtml(msg, 0);

        binding.tvMsg.setText(spannedText);
        // The amount field is filled from getTotalPrice, a separate getter from the getPrice used
        // in the message above.
        binding.etAmount.setText(productData.getTotalPrice());

        binding.btnProceedToPay.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            bottomSheetDialog.dismiss();
        });

        // Cancel closes the sheet without calling the caller's listener.
        binding.btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }
}
