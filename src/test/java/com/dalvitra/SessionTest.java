/*
 * Runs the app's session flows end to end under Robolectric, starting screens from the launcher
 * intent or inherited launch and login helpers and following each started activity with next.
 * Tests check both the screens and the backend's state: the OTPs it issued, the profiles it keeps
 * and the status it gives an old token. The launch lock rests on the stored last_open_time, which
 * fiveMinutesPass shifts back so the next splash decides as if five minutes had passed. signUp,
 * newAgent, confirm and profileRow chain taps that several tests share, and dialogWith finds
 * dialogs by their text.
 */
package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.activity.ForgotPasswordActivity;
import com.dalvitra.activity.IntroActivity;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.activity.OtpActivity;
import com.dalvitra.activity.PasswordUpdateMessageActivity;
import com.dalvitra.activity.RegisterActivity;
import com.dalvitra.activity.SplashActivity;
import com.dalvitra.activity.TermAndConditionActivity;
import com.dalvitra.activity.UpdatePasswordActivity;
import com.dalvitra.databinding.OnboardingScreenFirstBinding;
import com.dalvitra.databinding.OnboardingScreenFourthBinding;
import com.dalvitra.databinding.OnboardingScreenSecondBinding;
import com.dalvitra.databinding.OnboardingScreenThirdBinding;

import com.dalvitra.extra.OtpView;
import com.dalvitra.fragments.HomeFragment;
import com.dalvitra.fragments.profile.ProfileFragment;
import com.dalvitra.storage.StorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Random;

/** First launch, login, the five-minute lock, registration, password reset, the session's end. */
public class SessionTest extends AppTest {

    /**
     * Binding classes of the four intro pages, indexed by pager position, so currentPage can find
     * the current page by its type rather than by child index, since neighbouring pages stay
     * attached too.
     */
    static final Class<?>[] PAGES = {OnboardingScreenFirstBinding.class, OnboardingScreenSecondBinding.class,
            OnboardingScreenThirdBinding.class, OnboardingScreenFourthBinding.class};

    /** The intro page that the pager shows now. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A pager position of 4 or more would throw ArrayIndexOutOfBoundsException here.
            if (PAGES[pager.getCurrentItem()].isInstance(DataBindingUtil.getBinding(page))) {
                return page;
            }
        }
        // Reached when no attached child carries the current page's binding, for instance before
        // the pager has laid out its pages.
        throw new AssertionError("no page on screen");
    }

    static void tapOnPage(ViewPager pager, int id) {
        // The same ids, such as btnNext, exist on every page, so the search starts from the
        // current page to avoid hitting a neighbour.
        click(currentPage(pager).findViewById(id));
    }

    static SplashActivity launchFromLauncher() {
        Intent intent = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage("com.dalvitra");
        // Resolves the package's launcher intent as the home screen would and first checks that it
        // targets SplashActivity.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsTheIntroThenLoginAndALaterLaunchGoesStraightToLogin() {
        SplashActivity splash = launchFromLauncher();
        // Advances the paused main looper by 2.5 s so the splash's timed step runs and starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        IntroActivity intro = next(splash, IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.viewPager);
        tapOnPage(pager, R.id.btnNext);
        assertEquals(1, pager.getCurrentItem());
        tapOnPage(pager, R.id.btnBack);
        // Next takes the pager from page 0 to 1 and Back returns it to 0.
        assertEquals(0, pager.getCurrentItem());
        tapOnPage(pager, R.id.btnNext);
        tapOnPage(pager, R.id.btnNext);
        tapOnPage(pager, R.id.btnNext);
        // Three Next taps reach the last page, index 3.
        assertEquals(3, pager.getCurrentItem());
        click(currentPage(pager).findViewById(R.id.tvSkip));
        next(intro, LoginActivity.class);

        SplashActivity later = launchFromLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // A second launch, after the intro was seen, goes from splash to login without the intro,
        // so that state must persist between launches.
        next(later, LoginActivity.class);
    }

    @Test
    public void loginNeedsTheOtpThatTheBackendSentAndResendIssuesANewOne() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.btnLogin));
        // An empty form gives the user-id toast; trim absorbs spaces around the message.
        assertEquals("Please Enter UserId", toastText().trim());
        type(login.findViewById(R.id.etUserID), USER);
        type(login.findViewById(R.id.etPassword), PASSWORD);
        click(login.findViewById(R.id.btnLogin));
        // Valid credentials lead the app to request an OTP; the wait ends once any next activity
        // has been requested.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("", StorageUtil.getInstance(login).getString("KEY_KYC_PASSWORD"));
        OtpActivity otp = next(login, OtpActivity.class);
        // The code issued on this login, read before a resend can replace it.
        String first = backend.otpFor(USER);

        OtpView otpView = otp.findViewById(R.id.customOtpEditText);
        // The wrong code is chosen to differ from the real one: if the backend sent 111111 the
        // test types 222222, otherwise 111111.
        otpView.setText(first.equals("111111") ? "222222" : "111111");
        click(otp.findViewById(R.id.btnValidateOtp));
        waitFor(() -> toastText() != null && toastText().contains("OTP"));
        // A toast about the OTP and no next activity: a wrong code keeps the user on this screen.
        assertNull(shadowOf(otp).peekNextStartedActivity());

        TextView resend = otp.findViewById(R.id.tvResend);
        // Idling 120 s runs out the resend countdown, after which the label reads plain Resend
        // OTP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("Resend OTP", resend.getText().toString());
        click(resend);
        // Once tapped, the label counts down again, shown as Resend OTP followed by a parenthesis.
        waitFor(() -> resend.getText().toString().startsWith("Resend OTP ("));

        // otpFor now returns the code from the resend, and that code is the one accepted.
        otpView.setText(backend.otpFor(USER));
        click(otp.findViewById(R.id.btnValidateOtp));
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        DashboardActivity dashboard = next(otp, DashboardActivity.class);
        // The dashboard is settled once its shown fragment is the HomeFragment.
        waitFor(() -> shown(dashboard) instanceof HomeFragment);
    }

    /** The class of the activity that the given one started last. */
    static String started(Activity from) {
        // getNextStartedActivity consumes the recorded intent, so a second call on the same
        // activity sees the one after it; with none recorded this throws NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for a shown dialog with the given text. */
    static Dialog dialogWith(String text) {
        // A one-element array lets the lambda store what it found, since lambdas capture only
        // effectively final locals.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs still showing and containing the text count; when several match,
                // the last one in the list wins.
                if (d.isShowing() && allText(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The HTTP status that the stand-in answers to a call with this token. */
    static int status(String path, String token) throws IOException {
        // Calls the backend directly, outside the app; backend.url() must end with a slash,
        // because api/ is appended to it.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "api/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Accept", "application/json");
        // getResponseCode returns the status even for 4xx answers, so a 401 can be asserted
        // without catching an exception.
        return c.getResponseCode();
    }

    /** Fills the sign-up form of a new agent and sends it; returns the e-mail, which logs in too. */
    static String signUp(RegisterActivity register, String mobile, String password) {
        // The address is derived from the mobile number, so a distinct number gives a distinct
        // address.
        String email = "agent" + mobile + "@example.com";
        type(register.findViewById(R.id.etFirstName), "Ravi");
        type(register.findViewById(R.id.etLastName), "Kumar");
        type(register.findViewById(R.id.etEmailID), email);
        type(register.findViewById(R.id.etMobileNumber), mobile);
        type(register.findViewById(R.id.etCreatePassword), password);
        type(register.findViewById(R.id.etConfirmPassword), password);
        // The form is sent without waiting; callers wait for the next screen or read the toast.
        click(register.findViewById(R.id.btnRegister));
        return email;
    }

    static String newMobile() {
        // Always ten digits starting with 9: nextInt gives 0 to 899,999,999, plus 100,000,000
        // makes 100,000,000 to 999,999,999, all nine digits long.
        return "9" + (100_000_000 + new Random().nextInt(900_000_000));
    }

    static RegisterActivity openSignUp() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tvRegisterHere));
        // Opens a fresh login screen and follows its register link.
        return next(login, RegisterActivity.class);
    }

    /** Registers a new agent through the sign-up screen; returns its e-mail. */
    static String newAgent(String password) {
        RegisterActivity register = openSignUp();
        // The terms checkbox row is ticked before the form is filled.
        click(register.findViewById(R.id.llCheckbox));
        String email = signUp(register, newMobile(), password);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        // Registration succeeded once the register screen starts login.
        next(register, LoginActivity.class);
        return email;
    }

    /** Taps the row, confirms the question, waits for the answer's dialog and taps its button. */
    static void confirm(View row, String question, String answer) {
        click(row);
        click(dialogWith(question).findViewById(R.id.btnYes));
        // Two dialogs follow each other, the question with btnYes and then the answer with
        // btnAction; each is found by its text, so the answer need not be the latest dialog.
        click(dialogWith(answer).findViewById(R.id.btnAction));
    }

    static View profileRow(DashboardActivity dashboard, int row) {
        click(dashboard.findViewById(R.id.profile));
        // The row is looked up only after ProfileFragment is shown, so it comes from the profile's
        // view.
        waitFor(() -> shown(dashboard) instanceof ProfileFragment);
        return shown(dashboard).requireView().findViewById(row);
    }

    /** Moves the stored time of the last launch back, as if that launch were five minutes ago. */
    static void fiveMinutesPass(StorageUtil storage) {
        // 300,000 ms is five minutes: a stored 1,000,000 becomes 700,000. A launch must already
        // have stored last_open_time.
        storage.saveLong("last_open_time", storage.getLong("last_open_time") - 300_000);
    }

    @Test
    public void aLaunchWithinFiveMinutesOpensTheDashboardLaterTheBiometricPrompt() {
        StorageUtil storage = StorageUtil.getInstance(login());
        assertEquals(DashboardActivity.class.getName(), started(launchFromLauncher()));
        // Two launches right after login both go straight to the dashboard.
        assertEquals(DashboardActivity.class.getName(), started(launchFromLauncher()));
        ShadowBiometricManager biometrics = Shadow.extract(ApplicationProvider.getApplicationContext()
                .getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        fiveMinutesPass(storage);
        // With biometrics unavailable, a launch five minutes later sends the user to login.
        assertEquals(LoginActivity.class.getName(), started(launchFromLauncher()));

        biometrics.setCanAuthenticate(true);
        fiveMinutesPass(storage);
        // With biometrics available, the splash shows the prompt instead.
        SplashActivity splash = launchFromLauncher();
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertEquals("Biometric Authentication", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // A successful authentication lets the splash go on to the dashboard.
        assertEquals(DashboardActivity.class.getName(), started(splash));
    }

    @Test
    public void signUpShowsTermsAndPrivacyChecksTheFormAndRegisters() {
        RegisterActivity register = openSignUp();
        click(register.findViewById(R.id.tvTermCondition));
        TermAndConditionActivity terms = next(register, TermAndConditionActivity.class);
        // Terms and Privacy open the same TermAndConditionActivity; their text arrives later, so
        // the wait looks for a known sentence before the title is checked.
        waitFor(() -> allText(terms.findViewById(R.id.tvDescription)).contains("Agents must complete KYC"));
        assertEquals("Terms & Conditions", ((TextView) terms.findViewById(R.id.tvTitle)).getText().toString());
        click(register.findViewById(R.id.tvPrivacyPolicy));
        TermAndConditionActivity privacy = next(register, TermAndConditionActivity.class);
        waitFor(() -> allText(privacy.findViewById(R.id.tvDescription)).contains("We never sell personal data"));
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.tvTitle)).getText().toString());

        click(register.findViewById(R.id.llCheckbox));
        String mobile = newMobile();
        String email = signUp(register, mobile.substring(0, 9), "ravi1234");
        assertEquals("Please Enter 10 digit Mobile Number", toastText().trim());
        // Nine digits are refused with a toast, and backend.profile throwing
        // IllegalArgumentException shows no agent was created.
        assertThrows(IllegalArgumentException.class, () -> backend.profile(email));

        signUp(register, mobile, "ravi1234");
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        next(register, LoginActivity.class);
        assertTrue(toastText().contains("Registration successful. Your User Id is DV"));
        // The full ten-digit number registers; the toast's user id begins with DV, and the profile
        // looked up by mobile holds the first and last name joined.
        assertEquals("Ravi Kumar", ((java.util.Map<?, ?>) backend.profile(mobile).get("user")).get("name"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordByEmailOtpAndItLogsIn() {
        // A fresh agent is used, so changing its password leaves the shared USER untouched.
        String email = newAgent("first123");
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tvForgetPassword));
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot.findViewById(R.id.etEmailID), email);
        click(forgot.findViewById(R.id.btnSendOtp));
        waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        OtpActivity otp = next(forgot, OtpActivity.class);
        String first = backend.otpFor(email);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        click(otp.findViewById(R.id.tvResend));
        // After the countdown runs out, the resend must make the backend issue a different code
        // before it is typed.
        waitFor(() -> !first.equals(backend.otpFor(email)));
        ((OtpView) otp.findViewById(R.id.customOtpEditText)).setText(backend.otpFor(email));
        click(otp.findViewById(R.id.btnValidateOtp));
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        UpdatePasswordActivity update = next(otp, UpdatePasswordActivity.class);
        type(update.findViewById(R.id.etNewPassword), "second123");
        type(update.findViewById(R.id.etConfirmPassword), "second123");
        click(update.findViewById(R.id.btnCreate));
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        PasswordUpdateMessageActivity done = next(update, PasswordUpdateMessageActivity.class);
        click(done.findViewById(R.id.btnDashboard));
        // The new password is entered twice, then the message screen leads back to login.
        next(done, LoginActivity.class);

        DashboardActivity dashboard = login(email, "second123");
        TextView name = shown(dashboard).requireView().findViewById(R.id.tvTabUserName);
        // Logging in with the new password greets the agent by first name.
        waitFor(() -> name.getText().toString().equals("Hi, Ravi !"));
    }

    @Test
    public void logOutFromTheDrawerEndsTheSession() throws IOException {
        DashboardActivity dashboard = login();
        // The token is kept so it can be tried again after logout.
        String token = StorageUtil.getInstance(dashboard).getString("api_token");
        openDrawer(dashboard);
        // Question and answer must match the app's strings exactly.
        confirm(dashboard.findViewById(R.id.ll_btn_logout), "Are You Sure You Went To Logout ?", "Logged out successfully.");
        next(dashboard, LoginActivity.class);
        // The old token now gets 401 from user-info, so logout ended it on the backend as well.
        assertEquals(401, status("user-info", token));
    }

    @Test
    public void logOutFromTheProfileEndsTheSession() throws IOException {
        DashboardActivity dashboard = login();
        String token = StorageUtil.getInstance(dashboard).getString("api_token");
        confirm(profileRow(dashboard, R.id.clLogout), "Are You Sure You Went To Logout ?", "Logged out successfully.");
        next(dashboard, LoginActivity.class);
        assertEquals(401, status("user-info", token));
    }

    @Test
    public void deletingTheAccountFromTheProfileRemovesTheAgent() {
        // A new agent is deleted so USER stays available to the other tests.
        String email = newAgent("delete123");
        DashboardActivity dashboard = login(email, "delete123");
        confirm(profileRow(dashboard, R.id.clDelete), "Are You Sure You Went To Delete Your Account ?",
                "Your account has been deleted.");
        next(dashboard, LoginActivity.class);
        // After deletion the backend has no profile for the e-mail.
        assertThrows(IllegalArgumentException.class, () -> backend.profile(email));
    }

    @Test
    public void aCallAnsweredWith401ReturnsToLogin() throws IOException {
        DashboardActivity dashboard = login();
        // The agent logs out on another device, which ends every session of the agent
        assertEquals(200, status("logout", backend.token(USER)));
        click(dashboard.findViewById(R.id.transaction));
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        // Opening transactions makes a call with the ended token, and its 401 sends the app back
        // to login.
        next(dashboard, LoginActivity.class);
    }
}
