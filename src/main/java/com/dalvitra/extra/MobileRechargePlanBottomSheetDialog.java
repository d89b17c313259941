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

    public MobileRechargePlanBottomSheetDialog(Context context, RechargePlanDataModel.PlanItem planData, View.OnClickListener onClickListener) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        BottomSheetMobilePlanOverviewBinding binding = BottomSheetMobilePlanOverviewBinding.inflate(((Activity) context).getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCancelable(false);

        binding.tvPlanPrice.setText("\u20B9 " + planData.getPrice());

        String s1 = "<font color='#C7FFD8'><b>Price : </b></font> <font color='#FFFFFF'>Rs. " + planData.getPrice() + "</font>";
        binding.tvPrice.setText(Html.fromHtml(s1, 0));

        String s2 = "<font color='#C7FFD8'><b>Description : </b></font> <font color='#FFFFFF'> " + planData.getDescription() + "</font>";
        binding.tvDescription.setText(Html.fromHtml(s2, 0));

        String s3 = "<font color='#C7FFD8'><b>Data : </b></font> <font color='#FFFFFF'> " + planData.getData() + "</font>";
        binding.tvData.setText(Html.fromHtml(s3, 0));

        String s4 = "<font color='#C7FFD8'><b>Validity : </b></font> <font color='#FFFFFF'> " + planData.getValidity() + "</font>";
        binding.tvValidity.setText(Html.fromHtml(s4, 0));

        String s5 = "<font color='#C7FFD8'><b>TalkTime : </b></font> <font color='#FFFFFF'> " + planData.getTalktime() + "</font>";
        binding.tvTalkTime.setText(Html.fromHtml(s5, 0));

        binding.btnSelectThisPlan.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            bottomSheetDialog.dismiss();
        });

        binding.btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }
}
