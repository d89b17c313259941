/*
 * Shows a single-button dialog whose message is a notification's description and whose Ok button
 * only closes it.
 */
package com.dalvitra.extra;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dalvitra.R;
import com.dalvitra.databinding.AlertDialogLayoutBinding;
import com.dalvitra.models.NotificationDataModel;

public class CustomNotificationAlertDialog {
    AlertDialogLayoutBinding binding;

    public CustomNotificationAlertDialog(Context context, NotificationDataModel.NotificationData data) {

        // Both context and data must be non-null for anything to show. The context must also be an
        // Activity, since it is cast to reach the layout inflater.
        if (context != null && data != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

            binding = AlertDialogLayoutBinding.inflate(((Activity) context).getLayoutInflater());
            builder.setView(binding.getRoot());

            AlertDialog alertDialog = builder.create();

            binding.tvMessage.setText(data.getDescription());
            binding.btnAction.setText("Ok");

            binding.btnAction.setOnClickListener(v -> alertDialog.dismiss());

            alertDialog.show();
        }
    }
}
