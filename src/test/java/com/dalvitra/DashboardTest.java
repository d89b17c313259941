package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.ActiveServiceFragment;
import com.dalvitra.fragments.CommissionPlanFragment;
import com.dalvitra.fragments.HomeFragment;
import com.dalvitra.fragments.PrivacyPolicyFragment;
import com.dalvitra.fragments.RechargeCommissionFragment;
import com.dalvitra.fragments.SupportFragment;
import com.dalvitra.fragments.SupportTicketFragment;
import com.dalvitra.fragments.TermAndConditionFragment;
import com.dalvitra.fragments.TransactionFragment;
import com.dalvitra.fragments.add_fund.AddDigitalBankFragment;
import com.dalvitra.fragments.add_fund.AddFundBankFragment;
import com.dalvitra.fragments.aeps_wallet_to_wallet.AEPSWalletToWalletTxnFragment;
import com.dalvitra.fragments.kyc.EkycShowStatusFragment;
import com.dalvitra.fragments.profile.ProfileFragment;
import com.dalvitra.fragments.wallet_transfer.WalletToWalletTxnFragment;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/** The dashboard: header, ticker, banners and their pop-up, first-run guide, drawer and bottom tabs. */
public class DashboardTest extends AppTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the guide step laid over the dashboard, or null. */
    static String guide(DashboardActivity dashboard) {
        // The guide is added as a direct child of the window's decor view, so only that level is
        // searched; null means no step is laid over the screen.
        ViewGroup decor = (ViewGroup) dashboard.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return allText(decor.getChildAt(i));
            }
        }
        return null;
    }

    /** The banner pop-up when it is showing. */
    static Dialog popUp() {
        // The banner pop-up is told from other dialogs by its banner image, and a dialog that was
        // dismissed does not count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ivBannerImg) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void homeShowsHeaderTickerAndBannersThenTheGuideAndThePopUpOncePerLaunch() {
        // The pop-up animates its progress bar without end; with animations off the looper can go idle
        ValueAnimator.setDurationScale(0);
        DashboardActivity dashboard = login();
        View home = shown(dashboard).requireView();
        Map<String, Object> profile = backend.profile(USER);
        waitFor(() -> text(home, R.id.tvTabUserName).equals("Hi, Asha !"));
        // The wallet balance sits under the profile's user object, while the AEPS amount and the
        // notification count are top-level fields.
        assertEquals("₹ " + ((Map<?, ?>) profile.get("user")).get("wallet_balance"), text(home, R.id.tvWalletAmount));
        assertEquals("₹ " + profile.get("aeps_wallet"), text(home, R.id.tvAepsAmount));
        assertEquals(String.valueOf(profile.get("not_count")), text(home, R.id.notificationCount));
        waitFor(() -> text(home, R.id.marqueeText).startsWith(
                "New : Bill payments for water and gas boards are now live. | Offer : Scratch a reward card"));
        ViewPager banners = home.findViewById(R.id.viewPager);
        waitFor(() -> banners.isShown() && banners.getAdapter() != null && banners.getAdapter().getCount() == 3);

        // Seven steps, each checked and then given two seconds of looper time to move on. Two
        // steps carry the same text, so the list repeats it rather than stopping after six.
        String[] steps = {"This is your profile name.", "Notification", "SideBar", "Wallet Fund Amount",
                "AEPS Wallet Fund Amount", "All the related services", "All the related services"};
        waitFor(() -> guide(dashboard) != null);
        for (String step : steps) {
            assertTrue(step, guide(dashboard).contains(step));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Once the guide is gone the pop-up follows, and its cancel button must close it.
        assertNull(guide(dashboard));
        waitFor(() -> popUp() != null);
        click(popUp().findViewById(R.id.ivCancel));
        assertNull(popUp());

        // Leaving home for the support tab and coming back must not bring the pop-up again: five
        // seconds of clock time pass with none shown.
        click(dashboard.findViewById(R.id.support));
        click(dashboard.findViewById(R.id.nav_home));
        waitFor(() -> shown(dashboard) instanceof HomeFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(popUp());

        // A launch from the launcher counts as a new launch, so the pop-up must show again, but
        // the guide must not.
        DashboardActivity later = next(SessionTest.launchFromLauncher(), DashboardActivity.class);
        waitFor(() -> popUp() != null);
        assertNull(guide(later));
        // Closed with the back key, the pop-up stops moving on to the next banner
        ProgressBar progress = popUp().findViewById(R.id.progressBar);
        popUp().onBackPressed();
        progress.setProgress(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, progress.getProgress());
    }

    @Test
    public void drawerEntriesAndBottomTabsOpenTheirScreens() {
        DashboardActivity dashboard = login();
        StorageUtil storage = StorageUtil.getInstance(dashboard);
        // Waits until the stored KYC status is completed and the wallet_to_wallet service is
        // listed, the state the table below expects before any entry is tapped.
        waitFor(() -> storage.getString("KEY_KYC_STATUS").equals("completed")
                && Utility.isServiceInList(dashboard, "wallet_to_wallet"));
        // Each row pairs a drawer entry with the fragment it must show. Both KYC entries lead to
        // the same status screen, and the last row returns to home before the tabs are tried.
        Object[][] entries = {
                {R.id.ll_manual_add_bank, AddFundBankFragment.class},
                {R.id.ll_digital_add_bank, AddDigitalBankFragment.class},
                {R.id.ll_wallet_to_wallet, WalletToWalletTxnFragment.class},
                {R.id.ll_kyc_digital, EkycShowStatusFragment.class},
                {R.id.ll_e_wallet_to_wallet, AEPSWalletToWalletTxnFragment.class},
                {R.id.ll_commissions_plan, CommissionPlanFragment.class},
                {R.id.ll_kyc_manual, EkycShowStatusFragment.class},
                {R.id.ll_recharge_commissions_plan, RechargeCommissionFragment.class},
                {R.id.ll_active_services, ActiveServiceFragment.class},
                {R.id.ll_support_ticket, SupportTicketFragment.class},
                {R.id.ll_privacy_policy, PrivacyPolicyFragment.class},
                {R.id.ll_terms_condition, TermAndConditionFragment.class},
                {R.id.ll_dashboard, HomeFragment.class}};
        for (Object[] entry : entries) {
            // The drawer is opened before every entry, and openDrawer fails the test if it does
            // not finish sliding in.
            openDrawer(dashboard);
            click(dashboard.findViewById((Integer) entry[0]));
            waitFor(() -> ((Class<?>) entry[1]).isInstance(shown(dashboard)));
        }

        // The bottom tabs end on home, so the dashboard is left on the screen the run began with.
        Object[][] tabs = {{R.id.transaction, TransactionFragment.class}, {R.id.support, SupportFragment.class},
                {R.id.profile, ProfileFragment.class}, {R.id.nav_home, HomeFragment.class}};
        for (Object[] tab : tabs) {
            click(dashboard.findViewById((Integer) tab[0]));
            waitFor(() -> ((Class<?>) tab[1]).isInstance(shown(dashboard)));
        }
    }
}
