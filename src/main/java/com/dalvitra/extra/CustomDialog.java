/*
 * Offers a static helper that shows a two-button dialog with a title and message from the caller.
 * The Settings and Cancel buttons close the dialog and then run the matching callback.
 */
package com.dalvitra.extra;

import android.app.AlertDialog;
import android.content.Context;

public class CustomDialog {

    /**
     * Both runnables are called without a null check, so callers must pass non-null ones.
     * setCancelable(false) also blocks the back key, which leaves the two buttons as the only way
     * out.
     */
    public static void showPermissionDialog(Context context, String title, String message, Runnable onConfirm, Runnable onCancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Settings", (dialog, which) -> {
                    dialog.dismiss();
                    onConfirm.run();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                    onCancel.run();
                })
                .setCancelable(false) // Prevent dismissing the dialog by tapping outside
                .show();
    }
}
