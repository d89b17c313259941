package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.activity.IntroActivity;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.activity.OtpActivity;
import com.dalvitra.activity.SplashActivity;
import com.dalvitra.databinding.OnboardingScreenFirstBinding;
import com.dalvitra.databinding.OnboardingScreenFourthBinding;
import com.dalvitra.databinding.OnboardingScreenSecondBinding;
import com.dalvitra.databinding.OnboardingScreenThirdBinding;

import com.dalvitra.extra.OtpView;
import com.dalvitra.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** First launch, login, the five-minute lock, registration, password reset, the session's end. */
public class SessionTest extends AppTest {

    static final Class<?>[] PAGES = {OnboardingScreenFirstBinding.class, OnboardingScreenSecondBinding.class,
            OnboardingScreenThirdBinding.class, OnboardingScreenFourthBinding.class};

    /** The intro page that the pager shows now. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (PAGES[pager.getCurrentItem()].isInstance(DataBindingUtil.getBinding(page))) {
                return page;
            }
        }
        throw new AssertionError("no page on screen");
    }

    static void tapOnPage(ViewPager pager, int id) {
        click(currentPage(pager).findViewById(id));
    }

    static SplashActivity launchFromLauncher() {
        Intent intent = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage("com.dalvitra");
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsTheIntroThenLoginAndALaterLaunchGoesStraightToLogin() {
        SplashActivity splash = launchFromLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        IntroActivity intro = next(splash, IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.viewPager);
        tapOnPage(pager, R.id.btnNext);
        assertEquals(1, pager.getCurrentItem());
        tapOnPage(pager, R.id.btnBack);
        assertEquals(0, pager.getCurrentItem());
        tapOnPage(pager, R.id.btnNext);
        tapOnPage(pager, R.id.btnNext);
        tapOnPage(pager, R.id.btnNext);
        assertEquals(3, pager.getCurrentItem());
        click(currentPage(pager).findViewById(R.id.tvSkip));
        next(intro, LoginActivity.class);

        SplashActivity later = launchFromLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        next(later, LoginActivity.class);
    }

    @Test
    public void loginNeedsTheOtpThatTheBackendSentAndResendIssuesANewOne() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.btnLogin));
        assertEquals("Please Enter UserId", toastText().trim());
        type(login.findViewById(R.id.etUserID), USER);
        type(login.findViewById(R.id.etPassword), PASSWORD);
        click(login.findViewById(R.id.btnLogin));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        OtpActivity otp = next(login, OtpActivity.class);
        String first = backend.otpFor(USER);

        OtpView otpView = otp.findViewById(R.id.customOtpEditText);
        otpView.setText(first.equals("111111") ? "222222" : "111111");
        click(otp.findViewById(R.id.btnValidateOtp));
        waitFor(() -> toastText() != null && toastText().contains("OTP"));
        assertNull(shadowOf(otp).peekNextStartedActivity());

        TextView resend = otp.findViewById(R.id.tvResend);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("Resend OTP", resend.getText().toString());
        click(resend);
        waitFor(() -> resend.getText().toString().startsWith("Resend OTP ("));

        otpView.setText(backend.otpFor(USER));
        click(otp.findViewById(R.id.btnValidateOtp));
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        DashboardActivity dashboard = next(otp, DashboardActivity.class);
        waitFor(() -> shown(dashboard) instanceof HomeFragment);
    }
}
