/*
 * Shows a yes/no confirmation dialog built from logout_alert_dialog_layout with a message from the
 * caller. Only the Yes button reaches the caller's listener.
 */
package com.dalvitra.extra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvitra.R;
import com.google.android.material.button.MaterialButton;

public class CustomLogoutAlertDialog {

    public CustomLogoutAlertDialog(Context context, String message, View.OnClickListener onClickListener) {

        // With a null context nothing is inflated or shown.
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.logout_alert_dialog_layout, null);
            builder.setView(dialogLayout);

            TextView tvMessage = dialogLayout.findViewById(R.id.tvMessage);
            MaterialButton btnNo = dialogLayout.findViewById(R.id.btnNo);
            MaterialButton btnYes = dialogLayout.findViewById(R.id.btnYes);

            tvMessage.setText(message);
            AlertDialog alertDialog = builder.create();

            // No only closes the dialog, so the caller gets no callback when the user declines.
            btnNo.setOnClickListener(view -> alertDialog.dismiss());

            // The listener gets the Yes button as its view and runs before dismissal. With a null
            // listener, Yes behaves the same as No.
            btnYes.setOnClickListener(view -> {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                alertDialog.dismiss();
            });

            alertDialog.show();
        }
    }
}
