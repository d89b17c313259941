package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.activity.OtpActivity;
import com.dalvitra.extra.OtpView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free port (one per Robolectric
 * sandbox, since AppConstants reads its address once), and the helpers drive the real screens the
 * way a user does, letting the main looper deliver the stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public abstract class AppTest {
    public static final String USER = "DV1001";
    public static final String PASSWORD = "demo1234";
    public static final String MPIN = "123456";

    protected static Backend backend;

    @Before
    public void startBackend() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("dalvitra.api", backend.url());
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds, for at
     * most 10 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app's alert (CustomAlertDialog) once it shows. */
    public static String alert() {
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tvMessage) != null);
        return ((TextView) dialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the app's custom toast (CustomToastNotification), or of a plain toast. */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return allText(toast.getView());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under a view, joined by new lines. */
    public static String allText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }

    /** The fragment shown in the dashboard's container. */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Logs in with user id and password, verifies the OTP the stand-in issued, and opens the dashboard. */
    public static DashboardActivity login(String user, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login.findViewById(R.id.etUserID), user);
        type(login.findViewById(R.id.etPassword), password);
        click(login.findViewById(R.id.btnLogin));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        OtpActivity otp = next(login, OtpActivity.class);
        OtpView otpView = otp.findViewById(R.id.customOtpEditText);
        otpView.setText(backend.otpFor(user));
        click(otp.findViewById(R.id.btnValidateOtp));
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        DashboardActivity dashboard = next(otp, DashboardActivity.class);
        waitFor(() -> shown(dashboard) != null);
        return dashboard;
    }

    public static DashboardActivity login() {
        return login(USER, PASSWORD);
    }

    /**
     * Taps the menu of the shown screen and lets the drawer slide in: Robolectric draws no frames by
     * itself, so the test draws them while the clock moves.
     */
    public static void openDrawer(DashboardActivity dashboard) {
        click(shown(dashboard).requireView().findViewById(R.id.ivMenu));
        androidx.drawerlayout.widget.DrawerLayout drawer = dashboard.findViewById(R.id.drawerLayout);
        View root = dashboard.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(androidx.core.view.GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        assertTrue("drawer not open on " + shown(dashboard), drawer.isDrawerOpen(androidx.core.view.GravityCompat.START));
    }

    /** Registers a new agent (password PASSWORD) through the stand-in's registration call; returns its user id. */
    public static String registerAgent(String firstName, String referral) throws IOException {
        String mobile = "9" + (100000000 + new java.util.Random().nextInt(900000000));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "api/register?first_name="
                + firstName + "&last_name=Agent&email=" + mobile + "%40example.com&mobile=" + mobile + "&password=" + PASSWORD
                + "&password_confirmation=" + PASSWORD + (referral == null ? "" : "&referral_username=" + referral)).openConnection();
        c.setRequestMethod("POST");
        String answer = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("username").getAsString();
    }
}
