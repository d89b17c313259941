/*
 * Robolectric tests for mobile and DTH recharge from the home tiles; each gives a location before
 * login so the screen can look up a pin code. A recharge goes through field checks, the operator
 * found from the number or picked, plans, the MPIN sheet, a scratch card dialog and the receipt
 * with its PDF, and the tests then check the backend's records and the wallet balance with its
 * cashback. NoGeocoder and Robolectric's ShadowGeocoder give no place for the location, so no pin
 * code is found, and proceedAsksForTheLocationAgain checks that proceed then stops before the
 * MPIN. Two further tests cover a tile whose service is not active and an agent with an empty
 * wallet.
 */
package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.HomeFragment;
import com.dalvitra.fragments.dth_recharge.DthRechargeFragment;
import com.dalvitra.fragments.mobile_recharge.MobileRechargeFragment;
import com.dalvitra.fragments.mobile_recharge.RechargeTransactionFragment;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Mobile and DTH recharge from the home tiles: MPIN, scratch card, receipt and its PDF. */
public class RechargeJobsTest extends ServiceJobsTest {

    /** Scratches the card that the recharge gave, which leads to the receipt. */
    static void scratchCard(DashboardActivity dashboard) {
        // The scratch card comes as a dialog after payment, so the test waits until the latest
        // dialog holds a scratch view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.scratchView) != null);
        scratch(ShadowDialog.getLatestDialog().findViewById(R.id.scratchView));
        // The receipt screen is shown only once the card has been scratched.
        waitFor(() -> shown(dashboard) instanceof RechargeTransactionFragment);
    }

    @Test
    public void mobileRechargeFindsTheOperatorOffersPlansAndPaysWithAScratchCardReward() {
        // The location is given before login so the recharge screen can find a pin code, which the
        // backend later stores with the record.
        giveLocation();
        DashboardActivity dashboard = login();
        tapTile(dashboard, R.id.rvMobileRecharge, 0);
        assertTrue(shown(dashboard) instanceof MobileRechargeFragment);
        waitForProfile(dashboard);
        click(view(dashboard, R.id.btnProceed));
        assertEquals("Please Enter Mobile Number", toastText().trim());
        // a number whose operator is not found, with the operator typed instead of picked
        type(view(dashboard, R.id.etMobileNumber), "5123456789");
        // Typing this number raises an alert that the test must answer before it can go on.
        BankingTest.answerAlert("Enter a valid 10 digit mobile number.");
        type(view(dashboard, R.id.atvMobileOperator), "Airtel");
        type(view(dashboard, R.id.etRechargePlan), "10");
        click(view(dashboard, R.id.btnProceed));
        assertEquals("Operator Not Found", toastText().trim());

        // "98" followed by 10000000 to 99999998 gives a ten-digit number, from which the app fills
        // in the operator by itself.
        String mobile = "98" + (10000000 + (int) (Math.random() * 89999999));
        type(view(dashboard, R.id.etMobileNumber), mobile);
        AutoCompleteTextView operator = view(dashboard, R.id.atvMobileOperator);
        waitFor(() -> operator.getText().toString().equals("Airtel"));

        click(view(dashboard, R.id.tvViewPlan));
        TabLayout tabs = view(dashboard, R.id.tabLayoutOperator);
        RecyclerView plans = view(dashboard, R.id.rvRechargePlanList);
        // Three plan tabs load; the first lists three plans and the third two.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Unlimited", tabs.getTabAt(0).getText().toString());
        assertEquals(3, plans.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        assertEquals("Talktime", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(2, plans.getAdapter().getItemCount());
        tabs.getTabAt(0).select();
        TextView price = view(dashboard, R.id.etRechargePlan);
        // Typing 300 and sending the search action narrows the current tab's list to two plans.
        type(price, "300");
        price.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, plans.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        // Tapping a plan fills its price, here 58, and opens a details dialog, which is closed
        // without choosing the plan.
        BankingTest.tapRow(plans, 1, R.id.cvMain);
        assertEquals("58", price.getText().toString());
        assertTrue(dialogText().contains("3 GB"));
        ShadowDialog.getLatestDialog().dismiss();
        tabs.getTabAt(0).select();

        // An amount of 999999 is above the wallet balance and is refused before any MPIN sheet
        // opens.
        type(price, "999999");
        click(view(dashboard, R.id.btnProceed));
        assertEquals("Your wallet balance is insufficient.", toastText().trim());

        BankingTest.tapRow(plans, 1, R.id.cvMain);
        assertEquals("299", price.getText().toString());
        assertTrue(dialogText().contains("2 GB/day"));
        // Choosing 299 from its dialog leads to the MPIN sheet used below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSelectThisPlan));

        double balance = backend.balance(USER);
        // A wrong MPIN is refused with a toast, and the next attempt with the right one is
        // accepted.
        enterMpin("654321");
        assertEquals("Please Enter Valid MPIN Number", toastText().trim());
        enterMpin(MPIN);
        scratchCard(dashboard);
        assertTrue(downloadReceipt(dashboard).getName().startsWith("Mobile_Recharge_"));
        assertTrue(allText(shown(dashboard).requireView()).contains("Recharge Successful"));
        assertEquals("₹ 299.00", ((TextView) view(dashboard, R.id.tvAmount)).getText().toString());
        assertEquals(mobile, ((TextView) view(dashboard, R.id.tvRUserName)).getText().toString());

        Map<String, Object> recharge = last("recharge");
        assertEquals(mobile, recharge.get("account"));
        assertEquals(PINCODE, recharge.get("pincode"));
        assertEquals("scratched", last("reward").get("status"));
        // 299 is paid and 2.99 comes back as cashback, one percent, so the balance drops by
        // 296.01.
        assertEquals(balance - 299 + 2.99, backend.balance(USER), 0.001);
    }

    @Test
    public void dthRechargeToTheChosenOperatorPaysAfterTheMpinAndGivesAReceipt() {
        giveLocation();
        DashboardActivity dashboard = login();
        tapTile(dashboard, R.id.rvMobileRecharge, 1);
        assertTrue(shown(dashboard) instanceof DthRechargeFragment);
        waitForProfile(dashboard);
        click(view(dashboard, R.id.btnProceed));
        assertEquals("Please Enter Subscriber Number", toastText().trim());

        // "1" followed by nine digits gives a ten-digit subscriber number.
        String subscriber = "1" + (100000000 + (int) (Math.random() * 899999999));
        type(view(dashboard, R.id.atvDthOperator), "Tata Play");
        type(view(dashboard, R.id.etSubscriberNumber), subscriber);
        type(view(dashboard, R.id.etRechargePlan), "150");
        click(view(dashboard, R.id.btnProceed));
        assertEquals("Operator Not Found", toastText().trim());
        // Picking the first list entry, rather than typing the name, is what makes the operator
        // known.
        pick(view(dashboard, R.id.atvDthOperator), 0);
        assertEquals("Tata Play", ((TextView) view(dashboard, R.id.atvDthOperator)).getText().toString());
        type(view(dashboard, R.id.etSubscriberNumber), subscriber);
        type(view(dashboard, R.id.etRechargePlan), "150");
        double balance = backend.balance(USER);
        click(view(dashboard, R.id.btnProceed));
        enterMpin(MPIN);
        scratchCard(dashboard);
        assertTrue(allText(shown(dashboard).requireView()).contains("DTH Recharge\nRecharge Successful"));
        assertEquals(subscriber, ((TextView) view(dashboard, R.id.tvRUserName)).getText().toString());
        assertTrue(downloadReceipt(dashboard).getName().startsWith("DTH_Recharge_"));

        Map<String, Object> recharge = last("recharge");
        assertEquals(subscriber, recharge.get("account"));
        assertEquals("Tata Play", recharge.get("operator"));
        // 150 is paid and 1.5 comes back, the same one percent cashback as mobile recharge.
        assertEquals(balance - 150 + 1.5, backend.balance(USER), 0.001);
    }

    /** A device without a geocoding service: the geocoder answers no list. */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Answers null rather than an empty list, the case where the device has no geocoding
            // service.
            return null;
        }
    }

    /** Proceed without a pin code asks for the location again and opens no MPIN sheet. */
    static void proceedAsksForTheLocationAgain(DashboardActivity dashboard) {
        // Clears earlier toasts, such as the one shown when the screen opened, so the check reads
        // the toast from this tap.
        ShadowToast.reset();
        click(view(dashboard, R.id.btnProceed));
        assertEquals("Location Not Fetch Try Again...", toastText().trim());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails only if a showing dialog holds the MPIN view, so any other dialog still left open
        // does not count.
        assertFalse(sheet != null && sheet.isShowing() && sheet.findViewById(R.id.otpView) != null);
    }

    @Test
    @Config(shadows = NoGeocoder.class)
    public void aDthRechargeWithoutAPinCodeAsksForTheLocationAgain() {
        giveLocation();
        DashboardActivity dashboard = login();
        tapTile(dashboard, R.id.rvMobileRecharge, 1);
        waitForProfile(dashboard);
        // With no pin code, the screen asks for the location as soon as it opens.
        assertEquals("Location Not Fetch Try Again...", toastText().trim());
        pick(view(dashboard, R.id.atvDthOperator), 0);
        type(view(dashboard, R.id.etSubscriberNumber), "1234567890");
        type(view(dashboard, R.id.etRechargePlan), "150");
        proceedAsksForTheLocationAgain(dashboard);
    }

    @Test
    @Config(shadows = ShadowGeocoder.class)
    public void aMobileRechargeWhereTheGeocoderFindsNoPlaceAsksForTheLocationAgain() {
        giveLocation();
        DashboardActivity dashboard = login();
        tapTile(dashboard, R.id.rvMobileRecharge, 0);
        waitForProfile(dashboard);
        type(view(dashboard, R.id.etMobileNumber), "9812345678");
        waitFor(() -> ((TextView) view(dashboard, R.id.atvMobileOperator)).getText().toString().equals("Airtel"));
        type(view(dashboard, R.id.etRechargePlan), "150");
        proceedAsksForTheLocationAgain(dashboard);
    }

    @Test
    public void rechargeTilesSayWhenTheServiceIsNotActive() {
        DashboardActivity dashboard = login();
        // Waits until the stored service list is loaded and holds recharge_v3, then replaces it
        // with an empty list, so the tile check finds no active service.
        waitFor(() -> Utility.isServiceInList(dashboard, "recharge_v3"));
        // an agent whose administrator has not activated any service
        StorageUtil.getInstance(dashboard).saveDataArray(new ArrayList<>());
        tapTile(dashboard, R.id.rvMobileRecharge, 0);
        assertEquals("Service Not Active,Please Contact To Admin.", alert());
        // The alert's button closes it and leaves the agent on the home screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAction));
        assertTrue(shown(dashboard) instanceof HomeFragment);
    }

    @Test
    public void aNewAgentWithAnEmptyWalletCannotRecharge() throws IOException {
        // A newly registered agent starts with no funds in the wallet.
        String agent = registerAgent("Neha", null);
        DashboardActivity dashboard = login(agent, PASSWORD);
        tapTile(dashboard, R.id.rvMobileRecharge, 0);
        waitForProfile(dashboard);
        type(view(dashboard, R.id.etMobileNumber), "9812345678");
        click(view(dashboard, R.id.btnProceed));
        // The empty wallet is refused before any MPIN sheet, and the backend keeps no recharge
        // record.
        assertEquals("Your wallet balance is 0.", toastText().trim());
        assertTrue(backend.records(agent, "recharge").isEmpty());
    }
}
