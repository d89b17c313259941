/*
 * Shows a non-cancelable bottom sheet that sums up a recharge plan. It has a headline price with
 * the rupee sign and HTML-formatted rows for price, description, data, validity and talk time.
 * Selecting the plan runs the caller's listener and then closes the sheet, while Cancel only
 * closes it.
 */
package com.dalvitra.extra;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;

import com.dalvitra.R;
import com.dalvitra.databinding.BottomSheetMobilePlanOverviewBinding;
import com.dalvitra.models.RechargePlanDataModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MobileRechargePlanBottomSheetDialog {

    private final BottomSheetDialog bottomSheetDialog;

    /**
     * planData must not be null and the context must be an Activity, because both are used without
     * checks.
     */
    public MobileRechargePlanBottomSheetDialog(Context context, RechargePlanDataModel.PlanItem planData, View.OnClickListener onClickListener) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        BottomSheetMobilePlanOverviewBinding binding = BottomSheetMobilePlanOverviewBinding.inflate(((Activity) context).getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCancelable(false);

        binding.tvPlanPrice.setText("\u20B9 " + planData.getPrice());

        String priceText = "<font color='#C7FFD8'><b>Price : </b></font> <font color='#FFFFFF'>Rs. " + planData.getPrice() + "</font>";
        binding.tvPrice.setText(Html.fromHtml(priceText, 0));

        // Unlike the Price row, these rows add a space after the opening white font tag. Each
        // getter's value goes into the markup as it is, so a null value shows as null.
        String descriptionText = "<font color='#C7FFD8'><b>Description : </b></font> <font color='#FFFFFF'> " + planData.getDescription() + "</font>";
        binding.tvDescription.setText(Html.fromHtml(descriptionText, 0));

        String dataText = "<font color='#C7FFD8'><b>Data : </b></font> <font color='#FFFFFF'> " + planData.getData() + "</font>";
        binding.tvData.setText(Html.fromHtml(dataText, 0));

        String validityText = "<font color='#C7FFD8'><b>Validity : </b></font> <font color='#FFFFFF'> " + planData.getValidity() + "</font>";
        binding.tvValidity.setText(Html.fromHtml(validityText, 0));

        String talkTimeText = "<font color='#C7FFD8'><b>TalkTime : </b></font> <font color='#FFFFFF'> " + planData.getTalktime() + "</font>";
        binding.tvTalkTime.setText(Html.fromHtml(talkTimeText, 0));

        // The listener gets the select button as its view and runs before dismissal.
        binding.btnSelectThisPlan.setOnClickListener(v -> {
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
