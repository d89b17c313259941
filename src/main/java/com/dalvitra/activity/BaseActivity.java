package com.dalvitra.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.dalvitra.utils.Utils;

/**
 * Parent of every activity, with the status-bar helpers the dashboard uses when its drawer opens
 * and closes.
 */
public class BaseActivity extends AppCompatActivity {

    public void changeStatusBarColor(int color) {
        Utils.setStatusBarColor(this, color);
    }

    // Dark icons, for a light status bar colour
    public void setDarkStatusBar() {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }

    // Light icons, for a dark status bar colour
    public void setLightStatusBar() {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    }
}
