package com.dalvitra.extra;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.dalvitra.databinding.CustomToastNotificationBinding;

/**
 * Shows a short toast in the app's own style (custom_toast_notification) as soon as it is made.
 */
public class CustomToastNotification {

    public CustomToastNotification(Context context, String msg) {
        CustomToastNotificationBinding binding = CustomToastNotificationBinding.inflate(LayoutInflater.from(context));
        binding.tvMessage.setText(msg);
        // makeText keeps the text on the toast itself; the custom view then replaces its look
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setView(binding.getRoot());
        toast.show();
    }
}
