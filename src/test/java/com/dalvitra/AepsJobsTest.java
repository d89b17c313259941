/*
 * Runs the AEPS flows from end to end on the dashboard: onboarding, Fino and Jio activation, bank
 * registration and daily authentication through the screens. It then runs balance inquiry, mini
 * statement and cash withdrawal on the operation screen's tabs and checks their receipts against
 * the backend's aeps records and wallet. Each fingerprint scan is answered through RdService, with
 * capture or fail, after the capture button is tapped. The operation tests skip the onboarding
 * screens: aepsReady sends the same requests directly with the login's headers, then chooseBank,
 * openTab and customer drive each operation. PDF receipts are checked through the text that
 * ShadowPdfDocument records.
 */
package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apis.ApiInterface;
import com.dalvitra.apis.AppController;
import com.dalvitra.fragments.HomeFragment;
import com.dalvitra.fragments.aeps2.AEPS2BalanceInquiryFragment;
import com.dalvitra.fragments.aeps2.AEPS2CashWithdrawFragment;
import com.dalvitra.fragments.aeps2.AEPS2MiniSatementFragment;
import com.dalvitra.fragments.aeps2.Aeps2ActivateFinoBankFragment;
import com.dalvitra.fragments.aeps2.Aeps2ActivateJioBankFragment;
import com.dalvitra.fragments.aeps2.Aeps2AuthenticationFragment;
import com.dalvitra.fragments.aeps2.Aeps2BankRegisterFragment;
import com.dalvitra.fragments.aeps2.Aeps2OperationFragment;
import com.dalvitra.fragments.aeps2.Aeps2RegisterFragment;
import com.dalvitra.fragments.aeps2.Aeps2RegisterationFragment;
import com.dalvitra.models.AEPS2MiniStatementDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.Utility;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rdservice.RdService;

/** AEPS (home banking tile 0): onboarding, bank activation, registration and authentication, the operations and their receipts. */
public class AepsJobsTest extends BankingTest {

    /**
     * Arguments are read in pairs, each a part name and then its value. For example, form("bank",
     * "Fino") builds one part, bank=Fino. An odd count throws on the last name, since fields[i +
     * 1] is out of range.
     */
    static RequestBody form(String... fields) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) form.addFormDataPart(fields[i], fields[i + 1]);
        return form.build();
    }

    /** Onboards the logged-in agent through the stand-in, unless done, with every bank accepted and Fino and Airtel authenticated. */
    static void aepsReady(DashboardActivity dashboard) throws IOException {
        // Each request blocks on execute, so the backend state is settled before any screen opens.
        // The responses are not checked.
        ApiInterface api = AppController.getInstance().getApiInterfaceTimeOut30Sec();
        // The headers carry the token saved at login, so every request below acts for the
        // logged-in agent.
        HashMap<String, String> headers = Utility.getHeader(dashboard);
        String pid = RdService.pidData("", true);
        api.aeps2Registration(headers, form("mobile", "9876543210", "pan_number", "ABCDE1234F", "aadhaar_number", "234567890123",
                "shop_name", "Asha Store")).execute();
        api.aeps2FinoBankActive(headers, form("bank", "Fino")).execute();
        api.aeps2JioBankActive(headers, form("bank", "Jio")).execute();
        // Approval comes after onboarding and both activations, and before bank registration and
        // authentication.
        backend.approve(USER);
        api.aeps2BankRegistration(headers, form("bank", "Fino", "pid_data", pid)).execute();
        api.aeps2Authentication(headers, form("bank", "Fino", "pid_data", pid)).execute();
        // Both Fino and Airtel are authenticated, so either radio can lead to the operation tabs.
        // The mini statement test uses both.
        api.aeps2Authentication(headers, form("bank", "Airtel", "pid_data", pid)).execute();
    }

    static void waitShown(DashboardActivity dashboard, int id) {
        // Presence alone is not enough, since isShown also requires the view and all its parents
        // to be visible.
        waitFor(() -> view(dashboard, id) != null && view(dashboard, id).isShown());
    }

    /** Picks the agent's AEPS bank on the AEPS screen and taps Next. */
    static void chooseBank(DashboardActivity dashboard, int radio) {
        waitForScreen(dashboard, Aeps2RegisterFragment.class);
        waitShown(dashboard, R.id.btnCapture);
        // The radio sets the bank, and btnCapture acts as the Next button on this screen.
        click(view(dashboard, radio));
        click(view(dashboard, R.id.btnCapture));
    }

    /** Opens a tab of the operation screen; its page once shown. */
    static <T extends Fragment> T openTab(DashboardActivity dashboard, int position, Class<T> type) {
        waitForScreen(dashboard, Aeps2OperationFragment.class);
        TabLayout tabs = (TabLayout) view(dashboard, R.id.aepsTab);
        ViewPager2 pager = (ViewPager2) view(dashboard, R.id.viewPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        click(tabs.getTabAt(position).view);
        // The tab click sets the pager's current item at once, even while the scroll to that page
        // is still running.
        assertEquals(position, pager.getCurrentItem());
        // Under Robolectric the pager's smooth scroll at times stops a pixel in and snaps back (its
        // frames run on the paused clock, parts of RecyclerView time themselves by the real one);
        // the page that the tab chose is then brought in without the animation.
        waitFor(() -> pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        if (page(dashboard, type) == null) pages.scrollToPosition(position);
        waitFor(() -> page(dashboard, type) != null);
        return page(dashboard, type);
    }

    /** The tab page of that type on screen. */
    static <T extends Fragment> T page(DashboardActivity dashboard, Class<T> type) {
        for (Fragment fragment : shown(dashboard).getChildFragmentManager().getFragments()) {
            // Every tab page has its own btnCapture. Only the page actually on screen has it
            // shown, which tells it apart from pages the pager keeps laid out off screen.
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().findViewById(R.id.btnCapture).isShown()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Fills the customer's bank, Aadhaar and mobile of an operation tab and scans the customer's finger. */
    static View customer(DashboardActivity dashboard, Fragment tab, String bank, String aadhaar, String amount) {
        View form = tab.requireView();
        pick(form.findViewById(R.id.atvSelectBank), bank);
        type(form.findViewById(R.id.etAadhaarNumber), aadhaar);
        type(form.findViewById(R.id.etMobileNumber), "9123456780");
        // A null amount leaves the amount field alone. Balance inquiry and mini statement are
        // called this way.
        if (amount != null) type(form.findViewById(R.id.etAmount), amount);
        click(form.findViewById(R.id.btnCapture));
        // The capture tap starts a scan, and RdService.capture answers it with a captured
        // fingerprint. Idling the looper lets that answer reach the screen.
        RdService.capture(dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        // The wait ends once a view with the id btnNewTxn exists in the form. The receipt checks
        // then read the same form.
        waitFor(() -> form.findViewById(R.id.btnNewTxn) != null);
        return form;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String aadhaar() {
        // Draws a twelve-digit number from 200000000000 up to, but not including, 900000000000, so
        // separate runs rarely share a customer. For example, nextDouble 0.5 gives 550000000000.
        return String.valueOf(200000000000L + (long) (RANDOM.nextDouble() * 700000000000L));
    }

    static Map<String, Object> lastAeps() {
        List<Map<String, Object>> records = backend.records(USER, "aeps");
        // The newest aeps record is the last one. An empty list throws here.
        return records.get(records.size() - 1);
    }

    @Test
    public void onboardingFinoAndJioActivationBankRegistrationAndAuthenticationOpenTheOperations() {
        // Logging in as this agent rather than the default one makes the AEPS screen start at
        // onboarding.
        DashboardActivity dashboard = login("DV1002", PASSWORD);
        openBankingTile(dashboard, 0);
        waitForScreen(dashboard, Aeps2RegisterFragment.class);
        waitShown(dashboard, R.id.rlOnBording);
        click(view(dashboard, R.id.rlOnBording));

        waitForScreen(dashboard, Aeps2RegisterationFragment.class);
        // The form arrives with the mobile number filled in. Waiting for it also waits for the
        // form to finish loading.
        waitFor(() -> text(dashboard, R.id.etMobileNumber).equals("7012345678"));
        type(view(dashboard, R.id.etEmail), "ravi@");
        type(view(dashboard, R.id.etPanNumber), "abcpk1234q");
        type(view(dashboard, R.id.etAadhaarNumber), "456789012345");
        type(view(dashboard, R.id.etShopName), "Ravi Traders");
        click(view(dashboard, R.id.btnSubmit));
        // The email without a domain is refused with a toast, so the form is not sent until it is
        // retyped.
        waitForToast("Please Enter Valid Email");
        type(view(dashboard, R.id.etEmail), "ravi@example.com");
        click(view(dashboard, R.id.btnSubmit));
        answerAlert("AEPS onboarding submitted. It is pending approval.");

        waitForScreen(dashboard, Aeps2RegisterFragment.class);
        waitShown(dashboard, R.id.rlFinoBankActive);
        click(view(dashboard, R.id.rlFinoBankActive));
        // activate fills the same four fields for either bank and expects that bank's success
        // alert.
        activate(dashboard, Aeps2ActivateFinoBankFragment.class, "Fino Bank activated successfully.");
        waitForScreen(dashboard, Aeps2RegisterFragment.class);
        // Fino accepted while Jio is not: Fino can be chosen and Next taken
        waitShown(dashboard, R.id.radioId1);
        assertTrue(view(dashboard, R.id.btnCapture).isShown());
        waitShown(dashboard, R.id.rlJioBankActive);
        click(view(dashboard, R.id.rlJioBankActive));
        activate(dashboard, Aeps2ActivateJioBankFragment.class, "Jio Bank activated successfully.");

        chooseBank(dashboard, R.id.radioId1);
        waitForScreen(dashboard, Aeps2BankRegisterFragment.class);
        // The merchant code appears once the registration screen has loaded, so typing waits for
        // it.
        waitFor(() -> text(dashboard, R.id.tvMerchantCode).startsWith("Merchant code: DVM"));
        type(view(dashboard, R.id.etAadhaarNumber), "456789012345");
        click(view(dashboard, R.id.btnCapture));
        RdService.capture(dashboard);
        answerAlert("Bank registration successful.");

        waitForScreen(dashboard, Aeps2AuthenticationFragment.class);
        assertEquals("Fino Bank Daily Authentication", text(dashboard, R.id.tvTitle));
        type(view(dashboard, R.id.etAadhaarNumber), "456789012345");
        click(view(dashboard, R.id.btnCapture));
        RdService.fail(dashboard);
        // A failed scan shows a toast and leaves the screen in place, so the same capture button
        // is tapped again.
        waitForToast("Fingerprint Capture Failed, Please Try Again");
        click(view(dashboard, R.id.btnCapture));
        RdService.capture(dashboard);
        answerAlert("Authentication successful.");
        // Successful authentication opens the operation screen, and its first tab must be balance
        // inquiry.
        openTab(dashboard, 0, AEPS2BalanceInquiryFragment.class);
    }

    static void activate(DashboardActivity dashboard, Class<? extends Fragment> screen, String answer) {
        waitForScreen(dashboard, screen);
        type(view(dashboard, R.id.etAadhaarNumber), "456789012345");
        type(view(dashboard, R.id.etPanNumber), "ABCPK1234Q");
        type(view(dashboard, R.id.etShopAddress), "4 Lake View, Pune");
        type(view(dashboard, R.id.etPinCode), "411001");
        click(view(dashboard, R.id.btnActivate));
        answerAlert(answer);
    }

    @Test
    public void bankingTilesNeedTheAgentsKycAndAnActiveService() throws IOException {
        DashboardActivity dashboard = login(registerAgent("Tara", null), PASSWORD);
        StorageUtil storage = StorageUtil.getInstance(dashboard);
        // Waits until the home screen has saved the active services, so tile 0 is refused for KYC
        // and not because of a list that has not loaded yet.
        waitFor(() -> !storage.getDataArray().isEmpty());
        tapBankingTile(dashboard, 0);
        answerAlert("Your KYC is not verified. Please complete the verification.");
        // an agent whose administrator has not activated the banking services
        storage.saveDataArray(new ArrayList<>());
        tapBankingTile(dashboard, 1);
        answerAlert("Service Not Active,Please Contact To Admin.");
        // Neither refusal leaves the home screen.
        assertTrue(shown(dashboard) instanceof HomeFragment);
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void balanceInquiryThenCashWithdrawalShowReceiptsAndCreditTheAepsWallet() throws IOException {
        DashboardActivity dashboard = login();
        aepsReady(dashboard);
        openBankingTile(dashboard, 0);
        chooseBank(dashboard, R.id.radioId1);
        String aadhaar = aadhaar();

        // Balance inquiry is tab 0 and records type BE. No amount is passed for it.
        View inquiry = customer(dashboard, openTab(dashboard, 0, AEPS2BalanceInquiryFragment.class), "Bank of Baroda", aadhaar, null);
        assertEquals("Success", text(inquiry, R.id.tvStatus));
        assertEquals("BE", lastAeps().get("type"));
        assertEquals("Bank RRN: " + lastAeps().get("bankrrn"), text(inquiry, R.id.tvBankRrn));
        // The balance shown after the prefix is kept as the base for the withdrawal's expected
        // balance.
        double balance = Double.parseDouble(text(inquiry, R.id.tvBalance).replace("Account Balance: ₹ ", ""));

        AEPS2CashWithdrawFragment withdraw = openTab(dashboard, 2, AEPS2CashWithdrawFragment.class);
        // 10001 is one rupee over the per-transaction limit that the message states, so the
        // receipt shows Failed.
        View refused = customer(dashboard, withdraw, "Bank of Baroda", aadhaar, "10001");
        assertEquals("Failed", text(refused, R.id.tvStatus));
        assertEquals("Withdrawal limit is Rs. 10000.00 per transaction.", text(refused, R.id.tvMessage));
        // New transaction clears the receipt so the same tab can be filled in again.
        click(refused.findViewById(R.id.btnNewTxn));
        // The wallet is read just before the successful withdrawal, because the expected credit is
        // relative to it.
        double wallet = backend.aepsBalance(USER);
        View receipt = customer(dashboard, withdraw, "Bank of Baroda", aadhaar, "300");
        assertEquals("Success", text(receipt, R.id.tvStatus));
        assertEquals("Amount: ₹ 300", text(receipt, R.id.tvAmount));
        // A 300 withdrawal lowers the shown bank balance by 300, printed to two decimals. For
        // example, 1000.00 becomes Account Balance: ₹ 700.00.
        assertEquals(String.format("Account Balance: ₹ %.2f", balance - 300), text(receipt, R.id.tvBalance));
        // Only the last four of the twelve Aadhaar digits are shown, which is substring(8).
        assertEquals("Aadhaar: XXXX XXXX " + aadhaar.substring(8), text(receipt, R.id.tvAadhaarNumber));
        // The agent's AEPS wallet must be credited with exactly the withdrawn 300, within a
        // tolerance of 0.001.
        assertEquals(wallet + 300, backend.aepsBalance(USER), 0.001);
        assertEquals("CW", lastAeps().get("type"));
        downloadPdf(receipt.findViewById(R.id.btnDownload));
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void miniStatementsOfFinoAndAirtelListTheCustomersLastTransactions() throws IOException {
        DashboardActivity dashboard = login();
        aepsReady(dashboard);
        openBankingTile(dashboard, 0);
        chooseBank(dashboard, R.id.radioId1);
        String aadhaar = aadhaar();
        // The mini statement is tab 1. The Fino run comes first, through radio 1.
        View fino = customer(dashboard, openTab(dashboard, 1, AEPS2MiniSatementFragment.class), "Punjab National Bank", aadhaar, null);
        assertEquals("Success", text(fino, R.id.tvStatus));
        assertEquals("MS", lastAeps().get("type"));
        RecyclerView rows = fino.findViewById(R.id.rvMiniStatement);
        waitFor(() -> rows.getChildCount() > 0);
        assertTrue(allText(rows).contains("OPENING BALANCE"));
        downloadPdf(fino.findViewById(R.id.btnDownload));
        String balance = text(fino, R.id.tvBalance).replace("Account Balance: \u20B9 ", "");
        // The statement rows must hold the shown balance, written as Rs. followed by the same
        // digits.
        assertTrue(allText(rows).contains("Rs." + balance));

        click(dashboard.findViewById(R.id.nav_home));
        // the tabs leave with their screen
        assertTrue(dashboard.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AEPS2MiniSatementFragment));
        openBankingTile(dashboard, 0);
        // radioId3 picks Airtel this time. The same customer Aadhaar is reused, so the balance
        // should match the one Fino showed.
        chooseBank(dashboard, R.id.radioId3);
        View airtel = customer(dashboard, openTab(dashboard, 1, AEPS2MiniSatementFragment.class), "Punjab National Bank", aadhaar, null);
        assertEquals("Success", text(airtel, R.id.tvStatus));
        assertEquals("Bank RRN: " + lastAeps().get("bankrrn"), text(airtel, R.id.tvBankRrn));
        RecyclerView airtelRows = airtel.findViewById(R.id.rvMiniStatement);
        waitFor(() -> airtelRows.getChildCount() > 0);
        assertTrue(allText(airtelRows).contains("OPENING BALANCE"));
        assertEquals("Account Balance: \u20B9 " + balance, text(airtel, R.id.tvBalance));
        downloadPdf(airtel.findViewById(R.id.btnDownload));
        // ShadowPdfDocument.drawn holds the text drawn into the PDF, so the Airtel receipt must
        // carry the same balance text.
        assertTrue(ShadowPdfDocument.drawn.contains("Rs." + balance));
    }

    /** Text is measured for real only with native graphics, which the screens' drop-downs don't take to. */
    @Test
    @Config(shadows = ShadowPdfDocument.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMiniStatementPdfKeepsTheNarrationOnThePage() throws JSONException {
        // org.json accepts this literal even though its keys are unquoted and its strings use
        // single quotes. It holds one statement row, OPENING BALANCE.
        AEPS2MiniStatementDataModel body = new AEPS2MiniStatementDataModel(new JSONObject("{status: true, data: {status: true, "
                + "balanceamount: '500.00', bankrrn: '1', ministatement: [{date: '01/06', amount: 500, txnType: 'Cr', narration: 'OPENING BALANCE'}]}}"));
        // The PDF is generated directly from the model, without any screen.
        GeneratePdf.generateAeps2MiniTxnPDF(ApplicationProvider.getApplicationContext(), "Mini Statement", body,
                body.getAeps2MiniStatementData().getMinistatement(), "SHARE");
        assertTrue(String.join(" ", ShadowPdfDocument.drawn).contains("OPENING BALANCE"));
        // The narration's right edge must stay within 595, the page bound this check uses. The
        // failure message prints the edge that was measured.
        assertTrue("narration ends at " + ShadowPdfDocument.right, ShadowPdfDocument.right <= 595);
    }
}
