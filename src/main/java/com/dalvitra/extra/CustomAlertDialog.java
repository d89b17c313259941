/*
 * Builds and shows a one-button message dialog from alert_dialog_layout, with the message, the
 * button text and an optional tap action all supplied by the caller.
 */
package com.dalvitra.extra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvitra.R;
import com.google.android.material.button.MaterialButton;

public class CustomAlertDialog {

    public CustomAlertDialog(Context context, String msg, String btnText, View.OnClickListener onClickListener) {
        // With a null context nothing is built or shown, and the caller gets no dialog and no
        // error.
        if (context != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.alert_dialog_layout, null);
            builder.setView(dialogLayout);

            TextView tvMessage = dialogLayout.findViewById(R.id.tvMessage);
            MaterialButton btnAction = dialogLayout.findViewById(R.id.btnAction);

            tvMessage.setText(msg);
            btnAction.setText(btnText);

            AlertDialog alertDialog = builder.create();

            // The dialog is created before this listener is set so that the lambda can close it.
            // The caller's action runs first, and the dialog is dismissed whether or not an action
            // was given.
            btnAction.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                alertDialog.dismiss();
            });

            alertDialog.show();
        }
    }
}
