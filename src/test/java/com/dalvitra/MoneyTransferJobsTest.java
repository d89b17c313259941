/*
 * Covers the money-transfer screens opened from the first home banking tile: sender KYC followed
 * by OTP e-KYC, adding a beneficiary and sending through DMT2 with the MPIN and the sender's OTP,
 * and DMT1 to an account after a wrong and then the right MPIN. Option rows are opened by their
 * position in the list. The transfer tests first complete the agent's DMT KYC through direct API
 * calls and credit the wallet on the backend, then compare the balance and the last recorded
 * transfer with the receipt screen.
 */
package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apis.ApiInterface;
import com.dalvitra.apis.AppController;
import com.dalvitra.fragments.dmt_recharge_2.DmtBeneficiaryFragment;
import com.dalvitra.fragments.dmt_recharge_2.DmtEkycFragment;
import com.dalvitra.fragments.dmt_recharge_2.DmtKycFragment;
import com.dalvitra.fragments.dmt_recharge_2.DmtMoneyTransfer1Fragment;
import com.dalvitra.fragments.dmt_recharge_2.DmtMoneyTransfer2Fragment;
import com.dalvitra.fragments.dmt_recharge_2.DmtOptionFragment;
import com.dalvitra.fragments.dmt_recharge_2.DmtTransactionFragment;
import com.dalvitra.utils.Utility;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/** Money transfer (home banking tile 1): sender KYC and e-KYC, KYC status, beneficiary, both ways to send money. */
public class MoneyTransferJobsTest extends BankingTest {

    /**
     * A 9 followed by a number from 100000000 to 999999998, giving a ten-digit mobile; nextInt
     * returning 0 gives 9100000000.
     */
    static String randomMobile() {
        return "9" + (100000000 + RANDOM.nextInt(899999999));
    }

    static void openMoneyTransfer(DashboardActivity dashboard) {
        openBankingTile(dashboard, 1);
        waitForScreen(dashboard, DmtOptionFragment.class);
        // The option screen fills its KYC status line after a request; waiting for text keeps
        // later taps from running before that load.
        waitFor(() -> !text(dashboard, R.id.tvKycStatus).isEmpty());
    }

    static void openStep(DashboardActivity dashboard, int position) {
        // Taps the cvItem view inside the row at this position of the option list.
        tapRow(dashboard.findViewById(R.id.rvDmtOption), position, R.id.cvItem);
    }

    /** Completes the logged-in agent's DMT KYC through the stand-in, unless done: the transfers need it. */
    static void dmtKycDone(DashboardActivity dashboard) throws IOException {
        // Uses the app's own API client and headers, and execute runs each call synchronously
        // before the next one starts.
        ApiInterface api = AppController.getInstance().getApiInterfaceTimeOut30Sec();
        HashMap<String, String> headers = Utility.getHeader(dashboard);
        // An agent whose DMT KYC is already done needs nothing more.
        if (api.checkDmtKycStatus(headers).execute().body().isStatus()) {
            return;
        }
        // The three calls must run in this order: the KYC, then e-KYC, which issues the OTP for
        // the mobile, then that OTP read back from the backend.
        String mobile = randomMobile();
        api.dmtKycApi(headers, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("mobile", mobile)
                .addFormDataPart("name", "Asha Verma").addFormDataPart("aadhaar", "234567890123")
                .addFormDataPart("pan", "ABCDE1234F").build()).execute();
        api.dmtEKycApi(headers, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("mobile", mobile)
                .addFormDataPart("aadhaar", "234567890123").build()).execute();
        api.dmtEKycOTPApi(headers, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("mobile", mobile)
                .addFormDataPart("otp", backend.otpFor(mobile)).build()).execute();
    }

    @Test
    public void senderKycThenEkycWithTheOtpCompletesTheKycStatus() {
        // This agent starts without DMT KYC, which the status line reports.
        DashboardActivity dashboard = login("DV1002", PASSWORD);
        openMoneyTransfer(dashboard);
        assertEquals("DMT KYC is not done.", text(dashboard, R.id.tvKycStatus));
        openStep(dashboard, 0);
        // Opening the first step while KYC is not done shows an alert, which leads on to the KYC
        // form.
        answerAlert("DMT KYC is not done.");

        waitForScreen(dashboard, DmtKycFragment.class);
        String mobile = randomMobile();
        type(view(dashboard, R.id.etMobileNumber), mobile);
        type(view(dashboard, R.id.etName), "Ravi Kumar");
        type(view(dashboard, R.id.etAadhaarNumber), "345678901234");
        type(view(dashboard, R.id.etPanNumber), "abcpk1234q");
        click(view(dashboard, R.id.btnSubmit));
        // Pin code is the field still empty, so Submit names it.
        waitForToast("Please Enter Valid Pincode");
        type(view(dashboard, R.id.etPincode), "411001");
        click(view(dashboard, R.id.btnSubmit));
        answerAlert("Continue with e-KYC");

        waitForScreen(dashboard, DmtEkycFragment.class);
        // The mobile number entered in the KYC step is carried over to the e-KYC form.
        assertEquals(mobile, text(dashboard, R.id.etMobileNumber));
        type(view(dashboard, R.id.etAadhaarNumber), "345678901234");
        click(view(dashboard, R.id.btnSubmit));
        // The OTP exists only after the e-KYC request reaches the backend, so wait for it.
        waitFor(() -> backend.otpFor(mobile) != null);
        enterCode(backend.otpFor(mobile));
        answerAlert("DMT e-KYC completed.");

        waitForScreen(dashboard, DmtOptionFragment.class);
        waitFor(() -> text(dashboard, R.id.tvKycStatus).equals("DMT KYC is completed."));
    }

    @Test
    public void beneficiaryAddedThenMoneyTransfer2WithTheSendersOtpShowsTheReceipt() throws IOException {
        DashboardActivity dashboard = login();
        dmtKycDone(dashboard);
        // 5000 covers the largest random amount below, 999.
        backend.credit(USER, 5000, 0);
        openMoneyTransfer(dashboard);
        openStep(dashboard, 3);
        waitForScreen(dashboard, DmtBeneficiaryFragment.class);
        String sender = randomMobile(), account = "5" + (100000000 + RANDOM.nextInt(899999999));
        type(view(dashboard, R.id.etMobileNumber), sender);
        type(view(dashboard, R.id.etName), "Meena Joshi");
        type(view(dashboard, R.id.etAccountNumber), account);
        // The IFSC code is typed in mixed case.
        type(view(dashboard, R.id.etIfscCode), "pUNB0123400");
        pick((AutoCompleteTextView) view(dashboard, R.id.atvBank), "Punjab National Bank");
        pick((AutoCompleteTextView) view(dashboard, R.id.atvState), "Delhi");
        click(view(dashboard, R.id.btnSubmit));
        answerAlert("Beneficiary added successfully.");
        List<Map<String, Object>> beneficiaries = backend.records(USER, "beneficiary");
        assertEquals(sender, beneficiaries.get(beneficiaries.size() - 1).get("sender_mobile"));

        waitForScreen(dashboard, DmtOptionFragment.class);
        // Row 5 opens DMT2, the transfer to a saved beneficiary.
        openStep(dashboard, 5);
        waitForScreen(dashboard, DmtMoneyTransfer2Fragment.class);
        double before = backend.balance(USER);
        int amount = 100 + RANDOM.nextInt(900);
        type(view(dashboard, R.id.etMobileNumber), sender);
        pick((AutoCompleteTextView) view(dashboard, R.id.atvBeneficiary), account);
        pick((AutoCompleteTextView) view(dashboard, R.id.atvState), "Delhi");
        // 50 is below the 100 minimum, so the transfer is refused with the range toast.
        type(view(dashboard, R.id.etAmount), "50");
        click(view(dashboard, R.id.btnTransfer));
        waitForToast("Amount Must Be Between ₹100 And ₹25000");
        type(view(dashboard, R.id.etAmount), String.valueOf(amount));
        click(view(dashboard, R.id.btnTransfer));
        // The MPIN is asked first, then the OTP sent to the sender's mobile.
        enterCode(MPIN);
        waitFor(() -> backend.otpFor(sender) != null);
        enterCode(backend.otpFor(sender));

        waitForScreen(dashboard, DmtTransactionFragment.class);
        assertEquals(dashboard.getString(R.string.payment_successful), text(dashboard, R.id.tvStatus));
        assertEquals("Meena Joshi", text(dashboard, R.id.tvRUserName));
        // The receipt shows the amount with two decimals, for example 250 as 250.00.
        assertEquals("₹ " + amount + ".00", text(dashboard, R.id.tvAmount));
        // The wallet is debited by exactly the amount.
        assertEquals(before - amount, backend.balance(USER), 0.001);
        List<Map<String, Object>> transfers = backend.records(USER, "dmt");
        Map<String, Object> last = transfers.get(transfers.size() - 1);
        assertEquals("DMT2", last.get("mode"));
        assertEquals("Transaction: " + last.get("txnId"), text(dashboard, R.id.tvTransactionId));
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void moneyTransfer1SendsToAnAccountAfterTheMpin() throws IOException {
        DashboardActivity dashboard = login();
        dmtKycDone(dashboard);
        // 10000 covers the largest random amount below, 1999.
        backend.credit(USER, 10000, 0);
        openMoneyTransfer(dashboard);
        openStep(dashboard, 4);
        waitForScreen(dashboard, DmtMoneyTransfer1Fragment.class);
        double before = backend.balance(USER);
        int amount = 1000 + RANDOM.nextInt(1000);
        String account = "6" + (100000000 + RANDOM.nextInt(899999999));
        type(view(dashboard, R.id.etMobileNumber), randomMobile());
        type(view(dashboard, R.id.etAccountHolder), "Kiran Rao");
        type(view(dashboard, R.id.etAccountNumber), account);
        type(view(dashboard, R.id.etIfscCode), "SBIN0004321");
        type(view(dashboard, R.id.etAmount), String.valueOf(amount));
        click(view(dashboard, R.id.btnTransfer));
        // A wrong MPIN is refused with a toast before the right one is entered.
        enterCode("111111");
        waitForToast("Please Enter Valid MPIN Number");
        enterCode(MPIN);

        waitForScreen(dashboard, DmtTransactionFragment.class);
        assertEquals(dashboard.getString(R.string.payment_successful), text(dashboard, R.id.tvStatus));
        assertEquals("A/C No.: " + account, text(dashboard, R.id.tvMobileNumber));
        assertEquals(before - amount, backend.balance(USER), 0.001);
        List<Map<String, Object>> transfers = backend.records(USER, "dmt");
        assertEquals("DMT1", transfers.get(transfers.size() - 1).get("mode"));
        // The receipt's transaction line ends with the id of the transfer just recorded.
        assertTrue(text(dashboard, R.id.tvTransactionId).endsWith((String) transfers.get(transfers.size() - 1).get("txnId")));
        // The receipt's download button produces a PDF, with the test's ShadowPdfDocument in place
        // of the platform class.
        downloadPdf(view(dashboard, R.id.btnDownload));
    }
}
