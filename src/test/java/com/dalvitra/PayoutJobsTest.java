/*
 * Robolectric tests that drive the payout screens of the dashboard through the UI and check each
 * outcome against the shared test backend's records and balances for USER. Every test logs in
 * first, opens the payout tile, and uses openStep to tap an option row once the option list is
 * shown. back pops the current screen and drains the main looper, so the next openStep finds the
 * option list again. last reads the newest backend record of a kind, so it is called only after an
 * action has created one. The AEPS tests also move the main looper's clock to run the delayed
 * status query.
 */
package com.dalvitra;

import static com.dalvitra.WalletJobsTest.downloadWithoutStoragePermission;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.payout.PayoutServiceFragment;
import com.dalvitra.fragments.payout.PayoutTransactionFragment;
import com.dalvitra.fragments.payout2.AddPayout2AccountFragment;
import com.dalvitra.fragments.payout2.Payout2AccountStatusFragment;
import com.dalvitra.fragments.payout2.Payout2OptionFragment;
import com.dalvitra.fragments.payout2.Payout2SendMoneyFragment;
import com.dalvitra.fragments.payout2.Payout2UploadAccountDocFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Payouts (home banking tile 2): payout-account steps, sending money, the AEPS-wallet payout and its status polling. */
public class PayoutJobsTest extends BankingTest {

    /**
     * Waits for the option list before tapping, since a tap made before the list is shown would
     * find no row; the tests use position 0 to add an account, 1 for account status, 3 to send
     * money and 4 for the AEPS payout.
     */
    static void openStep(DashboardActivity dashboard, int position) {
        waitForScreen(dashboard, Payout2OptionFragment.class);
        tapRow(dashboard.findViewById(R.id.rvPayoutOption), position, R.id.cvItem);
    }

    static void back(DashboardActivity dashboard) {
        // Goes through the back dispatcher so the fragment back stack handles the press, then
        // idles the main looper so the pop has finished before the next wait for the option list.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the AEPS-wallet payout and waits for it to show the agent's AEPS balance. */
    static void openAepsPayout(DashboardActivity dashboard) {
        openBankingTile(dashboard, 2);
        openStep(dashboard, 4);
        waitForScreen(dashboard, PayoutServiceFragment.class);
        // Waits until the label matches the backend's AEPS balance with two decimals, e.g. 2000
        // shows as "₹ 2000.00", so the balance request has returned before the test types into the
        // form.
        waitFor(() -> text(dashboard, R.id.tvAepsAmount).equals("₹ " + String.format("%.2f", backend.aepsBalance(USER))));
    }

    /**
     * Takes the records to be in creation order, so the last one is the newest; an empty list
     * throws IndexOutOfBoundsException.
     */
    static Map<String, Object> last(String kind) {
        List<Map<String, Object>> records = backend.records(USER, kind);
        return records.get(records.size() - 1);
    }

    @Test
    public void payoutAccountWithItsDocumentIsVerifiedThenSendMoneyShowsTheReceipt() throws IOException {
        DashboardActivity dashboard = login();
        // Funds the wallet that send money debits, so the later transfer of at most 1999 is
        // covered.
        backend.credit(USER, 5000, 0);
        openBankingTile(dashboard, 2);
        openStep(dashboard, 0);
        waitForScreen(dashboard, AddPayout2AccountFragment.class);
        // A "7" followed by 100000000 to 999999998 gives a ten-character account number that
        // differs from run to run, so records left by earlier runs are not mixed up with this one.
        String account = "7" + (100000000 + RANDOM.nextInt(899999999));
        pick((AutoCompleteTextView) view(dashboard, R.id.atvBank), "Bank of Baroda");
        type(view(dashboard, R.id.etAccountHolder), "Asha Verma");
        type(view(dashboard, R.id.etAccountNumber), account);
        type(view(dashboard, R.id.etIfscCode), "BARB0JAIPUR");
        click(view(dashboard, R.id.btnSubmit));
        // Submitting only registers the account; the backend keeps it as "document pending" until
        // a document arrives.
        answerAlert("Upload a document to verify it.");
        assertEquals("document pending", last("payout2_bank").get("status"));

        waitForScreen(dashboard, Payout2UploadAccountDocFragment.class);
        RecyclerView accounts = dashboard.findViewById(R.id.rvAccounts);
        waitFor(() -> accounts.getAdapter() != null);
        // Taps the upload button on the last row, which the test takes to be the account just
        // added.
        tapRow(accounts, accounts.getAdapter().getItemCount() - 1, R.id.btnUpload);
        // The upload starts a content chooser for a result, which the test answers itself below
        // instead of running a real picker.
        ShadowActivity.IntentForResult picker = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picture = new File(dashboard.getCacheDir(), "passbook.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A small real PNG is written so the app has a readable file to upload; its name is
            // what the backend stores as the document.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(dashboard).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        answerAlert("Document uploaded.");
        assertEquals("passbook.png", last("payout2_bank").get("document"));

        back(dashboard);
        openStep(dashboard, 1);
        waitForScreen(dashboard, Payout2AccountStatusFragment.class);
        pick((AutoCompleteTextView) view(dashboard, R.id.atvAccount), account);
        // The status check is what moves the account from document pending to verified in the
        // backend.
        click(view(dashboard, R.id.btnCheckStatus));
        answerAlert("Account status: verified.");
        assertEquals("verified", last("payout2_bank").get("status"));

        back(dashboard);
        openStep(dashboard, 3);
        waitForScreen(dashboard, Payout2SendMoneyFragment.class);
        double before = backend.balance(USER);
        // Draws 1000 to 1999, inside the 1000 to 10000 range the toast names, while 500 first
        // shows the lower bound is checked before any MPIN is asked for.
        int amount = 1000 + RANDOM.nextInt(1000);
        pick((AutoCompleteTextView) view(dashboard, R.id.atvAccount), account);
        pick((AutoCompleteTextView) view(dashboard, R.id.atvType), "NEFT");
        type(view(dashboard, R.id.etAmount), "500");
        click(view(dashboard, R.id.btnProceed));
        waitForToast("Amount Must Be Between ₹1000 And ₹10000");
        type(view(dashboard, R.id.etAmount), String.valueOf(amount));
        click(view(dashboard, R.id.btnProceed));
        enterCode(MPIN);

        waitForScreen(dashboard, PayoutTransactionFragment.class);
        assertEquals(dashboard.getString(R.string.payment_successful), text(dashboard, R.id.tvStatus));
        assertEquals("A/C No.: " + account, text(dashboard, R.id.tvMobileNumber));
        assertEquals("₹ " + amount + ".00", text(dashboard, R.id.tvAmount));
        // The main balance drops by exactly the amount, with no fee, e.g. 5000 and 1500 leave
        // 3500.
        assertEquals(before - amount, backend.balance(USER), 0.001);
        assertEquals("NEFT", last("payout2").get("type"));
        assertEquals("Transaction: " + last("payout2").get("txnId"), text(dashboard, R.id.tvTransactionId));
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void aepsWalletPayoutPollsItsStatusUntilItSucceeds() {
        DashboardActivity dashboard = login();
        // Only the AEPS wallet is funded here, with 2000.
        backend.credit(USER, 0, 2000);
        openAepsPayout(dashboard);
        double before = backend.aepsBalance(USER);
        // Draws 1000 to 1899, which stays under the 2000 AEPS balance.
        int amount = 1000 + RANDOM.nextInt(900);
        pick((AutoCompleteTextView) view(dashboard, R.id.atvAccountNumber), "123456789012");
        pick((AutoCompleteTextView) view(dashboard, R.id.atvType), "IMPS");
        // An eleven-digit amount sets the maximum error on the field as it is typed, with no press
        // of proceed.
        type(view(dashboard, R.id.etAmount), "12345678901");
        assertEquals("Maximum transfer amount is ₹10,000", String.valueOf(((TextInputLayout) view(dashboard, R.id.tilAmount)).getError()));
        type(view(dashboard, R.id.etAmount), "500");
        type(view(dashboard, R.id.etComment), "Shop rent");
        // The count taken before proceeding lets the later check prove the refused 500 created no
        // payout record.
        int payouts = backend.records(USER, "payout").size();
        click(view(dashboard, R.id.btnProceed));
        enterCode(MPIN);
        // Unlike send money, this screen checks the minimum only after the MPIN, and answers with
        // an alert rather than a toast.
        answerAlert("Minimum transfer amount is Rs. 1000.");
        assertEquals(payouts, backend.records(USER, "payout").size());
        assertEquals(before, backend.aepsBalance(USER), 0.001);

        type(view(dashboard, R.id.etAmount), String.valueOf(amount));
        click(view(dashboard, R.id.btnProceed));
        enterCode(MPIN);
        // The payout is sent in the background, so the test waits for its record instead of
        // reading it at once.
        waitFor(() -> backend.records(USER, "payout").size() > payouts);
        assertEquals("pending", last("payout").get("status"));
        assertEquals(before - amount, backend.aepsBalance(USER), 0.001);
        // While the payout is pending, the app stays on the payout form rather than showing a
        // receipt.
        assertEquals(PayoutServiceFragment.class, shown(dashboard).getClass());

        // Moving the main looper ten seconds ahead runs the delayed status query; here its answer
        // is success, and the receipt screen follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitForScreen(dashboard, PayoutTransactionFragment.class);
        assertEquals(dashboard.getString(R.string.payment_successful), text(dashboard, R.id.tvStatus));
        assertEquals("₹ " + amount + ".00", text(dashboard, R.id.tvAmount));
        assertEquals("success", last("payout").get("status"));
        assertEquals("Shop rent", last("payout").get("comments"));
        // The receipt is downloaded first without storage permission and then normally, and
        // ShadowPdfDocument lets the PDF be written under Robolectric.
        downloadWithoutStoragePermission(dashboard, view(dashboard, R.id.btnDownload));
        downloadPdf(view(dashboard, R.id.btnDownload));
    }

    @Test
    public void aPendingPayoutIsNoLongerPolledOnceItsScreenIsGone() throws InterruptedException {
        DashboardActivity dashboard = login();
        backend.credit(USER, 0, 2000);
        openAepsPayout(dashboard);
        pick((AutoCompleteTextView) view(dashboard, R.id.atvAccountNumber), "123456789012");
        pick((AutoCompleteTextView) view(dashboard, R.id.atvType), "IMPS");
        type(view(dashboard, R.id.etAmount), "1000");
        type(view(dashboard, R.id.etComment), "Stock");
        int payouts = backend.records(USER, "payout").size();
        click(view(dashboard, R.id.btnProceed));
        enterCode(MPIN);
        waitFor(() -> backend.records(USER, "payout").size() > payouts);
        // Real time for the background reply to arrive before the main looper is drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle(); // the pending answer reaches the screen
        dashboard.recreate(); // the screen turns while the payout is pending: the app starts again at home
        shadowOf(Looper.getMainLooper()).idle();
        // past the next status query's time, without drawing the home screen's frames all along
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Drains what became due, gives any background query two seconds of real time, then drains
        // its reply; a payout still pending afterwards shows no status query ran once the screen
        // was gone.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pending", last("payout").get("status"));
    }

    @Test
    public void aepsWalletPayoutNeedsAThousandInTheAepsWallet() {
        // Logs in as another agent, whose AEPS balance shows as "₹ 0.00" below.
        DashboardActivity dashboard = login("DV1002", PASSWORD);
        openBankingTile(dashboard, 2);
        openStep(dashboard, 4);
        waitForScreen(dashboard, PayoutServiceFragment.class);
        waitFor(() -> text(dashboard, R.id.tvAepsAmount).equals("₹ 0.00"));
        // Proceed with an empty form is refused by the wallet minimum alone, before any field is
        // checked.
        click(view(dashboard, R.id.btnProceed));
        waitForToast("You can transfer a minimum of 1000 from the AEPS wallet");
    }
}
