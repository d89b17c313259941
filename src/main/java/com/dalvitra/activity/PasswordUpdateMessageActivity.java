/*
 * Shows a password-updated message whose only button opens the login screen and clears the task,
 * so back does not return here.
 */
package com.dalvitra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dalvitra.R;
import com.dalvitra.databinding.ActivityPasswordUpdateMsgBinding;
import com.dalvitra.utils.Utils;

public class PasswordUpdateMessageActivity extends BaseActivity {
    private ActivityPasswordUpdateMsgBinding binding;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_password_update_msg);
        activity = this;
        Utils.setStatusBarColor(activity, getResources().getColor( R.color.lightPink, null));

        setListener();
    }


    void setListener() {
        binding.btnDashboard.setOnClickListener(v -> {
            startActivity(new Intent(activity, LoginActivity.class));
            finishAffinity();
        });
    }
}
