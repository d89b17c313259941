/*
 * Drives the dashboard's add-fund and bank-account screens end to end under Robolectric against
 * the backend from AppTest. Each form is submitted repeatedly, expecting the validation toast for
 * the next missing field in the screen's own order, then the backend record and the list row are
 * checked. Proof pictures go through shared helpers that answer the chooser dialog, the started
 * camera or gallery activity and the crop screen in turn. The online test pays through a web view:
 * the payment page is fetched directly and its return address is handed to the app's
 * WebViewClient.
 */
package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.add_fund.AddDigitalBankFragment;
import com.dalvitra.fragments.add_fund.AddFundBankFragment;
import com.dalvitra.fragments.add_fund.FundFragment;
import com.dalvitra.fragments.add_fund.FundHistory;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** Adding funds by bank transfer and online, and the agent's bank accounts. */
public class FundJobsTest extends AppTest {

    /**
     * Looks the id up inside the fragment that shown returns, so only views of the current screen
     * are found; requireView throws if that fragment has no view yet.
     */
    static View view(DashboardActivity dashboard, int id) {
        return shown(dashboard).requireView().findViewById(id);
    }

    /** Answers the crop screen that the dashboard started as the user does: tap Crop. */
    static void crop(DashboardActivity dashboard) {
        // Takes the latest activity-for-result start recorded by the shadow; the assert requires
        // it to be the crop screen.
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), request.intent.getComponent().getClassName());
        // The crop activity is built from the exact intent the dashboard sent, so it sees the same
        // source and output, and setup brings it to the resumed state.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        // Clicks every touchable Button labelled Crop; if none is found nothing is clicked and the
        // finishing check below fails.
        for (View v : crop.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals("Crop")) v.performClick();
        }
        assertTrue(crop.isFinishing());
        // Returns the crop screen's result code and intent to the dashboard as if the user came
        // back from it, so the app's result handler gets the cropped picture.
        shadowOf(dashboard).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bankTransferRequestIsSentWithACameraScreenshotAndFoundInTheHistory() throws Exception {
        DashboardActivity dashboard = login();
        click(dashboard.findViewById(R.id.rlAddFund));
        assertTrue(shown(dashboard) instanceof FundFragment);
        click(view(dashboard, R.id.llAddFund));
        // The sheet appears asynchronously; waiting for the proceed button as well means the wait
        // only ends once the sheet's own layout is in the dialog.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.btnProceedToPay) != null);
        Dialog sheet = dialog();
        assertTrue(allText(sheet.getWindow().getDecorView()).contains("50200012345678"));
        assertTrue(allText(sheet.getWindow().getDecorView()).contains("HDFC0001234"));
        click(sheet.findViewById(R.id.btnProceedToPay));
        // Proceeding from the sheet shows the add-fund form.
        assertTrue(view(dashboard, R.id.clAddFund).isShown());

        // Leaves no screenshot attached, so the next Add Money click must fail on the missing
        // proof before amount or transaction id are checked.
        attachThenTooLarge(dashboard, R.id.clScreenshotContainer);
        click(view(dashboard, R.id.btnAddMoney));
        assertEquals("Please Upload ScreenShot Of Payment Transfer", latestToast());

        click(view(dashboard, R.id.clScreenshotContainer));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser starts the camera path; the gallery helper uses item 1.
        shadowOf(chooser).clickOnItem(0);
        // The app asks for CAMERA before starting the capture; granting it and calling
        // onRequestPermissionsResult by hand plays the user's consent back to the activity.
        ShadowActivity.PermissionsRequest ask = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dashboard.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 160x120 bitmap in the data extra, the form ACTION_IMAGE_CAPTURE returns its thumbnail
        // in when no output URI is given.
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(dashboard).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        crop(dashboard);
        assertEquals("File selected", ((TextView) view(dashboard, R.id.tvFileSelected)).getText().toString());

        click(view(dashboard, R.id.btnAddMoney));
        assertEquals("Please Enter Amount", latestToast());
        // A random amount from 1000 to 8999 keeps runs apart; Math.random() of 0.5 gives 1000 +
        // 4000 = 5000.
        String amount = String.valueOf(1000 + (int) (Math.random() * 8000));
        type(view(dashboard, R.id.etAmount), amount);
        click(view(dashboard, R.id.btnAddMoney));
        assertEquals("Please Enter Transaction Id", latestToast());
        // nanoTime makes the transaction id unique per run, so the history search below matches
        // exactly one row.
        String txn = "UTR" + System.nanoTime();
        type(view(dashboard, R.id.etTransactionId), txn);
        click(view(dashboard, R.id.btnAddMoney));
        assertEquals("Fund request submitted. It is pending approval.", alert());
        Map<String, Object> request = last(backend.records(USER, "fund"));
        assertEquals(txn, request.get("txnId"));
        assertEquals("pending", request.get("status"));
        // The record holds two decimals: a typed 5000 is expected as 5000.00.
        assertEquals(amount + ".00", request.get("amount"));

        // Closing the success dialog returns to FundFragment, from where the history is opened.
        click(dialog().findViewById(R.id.btnAction));
        waitFor(() -> shown(dashboard) instanceof FundFragment);
        click(view(dashboard, R.id.llFundHistory));
        assertTrue(shown(dashboard) instanceof FundHistory);
        RecyclerView history = (RecyclerView) view(dashboard, R.id.rvHistory);
        waitFor(() -> history.getAdapter() != null);
        TextView search = (TextView) view(dashboard, R.id.etSearch);
        type(search, txn);
        // The search is submitted through the keyboard's search action after the id is typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both the adapter count and the laid-out child count must be 1, so the row read next is
        // the filtered one.
        waitFor(() -> history.getAdapter().getItemCount() == 1 && history.getChildCount() == 1);
        String row = allText(history.getChildAt(0));
        // The row shows the amount with the rupee sign and two decimals and the status
        // capitalised, while the record above holds lowercase pending.
        assertTrue(row, row.contains(txn) && row.contains("₹ " + amount + ".00") && row.contains("Pending"));
    }

    @Test
    public void anAgentWithoutABankAccountIsSentBackFromAddFund() {
        // This agent has no bank account, so adding funds ends in the alert and no fund record may
        // be created.
        DashboardActivity dashboard = login("DV1002", PASSWORD);
        click(dashboard.findViewById(R.id.rlAddFund));
        click(view(dashboard, R.id.llAddFund));
        assertEquals("Please add your account details after adding the funds", alert());
        click(dialog().findViewById(R.id.btnAction));
        waitFor(() -> shown(dashboard) instanceof FundFragment);
        assertTrue(backend.records("DV1002", "fund").isEmpty());
    }

    @Test
    public void onlineFundPaysInTheWebViewAndReturnsToTheAppOnTheLoginAddress() throws Exception {
        DashboardActivity dashboard = login();
        // Balance before paying, compared later with the credited balance.
        double before = backend.balance(USER);
        click(dashboard.findViewById(R.id.rlAddFund));
        click(view(dashboard, R.id.llAddFundUpi));
        click(view(dashboard, R.id.btnSave));
        assertEquals("Please Enter Amount", latestToast());
        // A random amount from 100 to 999.
        int amount = 100 + (int) (Math.random() * 900);
        type(view(dashboard, R.id.etAmount), String.valueOf(amount));
        click(view(dashboard, R.id.btnSave));
        WebView web = (WebView) view(dashboard, R.id.webView);
        // The web view loads asynchronously after Save; waiting for a loaded URL marks that the
        // payment page was requested.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(web.isShown());
        // While paying, the web view replaces the amount field on screen.
        assertTrue(!view(dashboard, R.id.tilAmount).isShown());
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(backend.url() + "upi/pay/"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // The web view's part: open the payment page, then follow its refresh to the return address
        String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The shadow web view renders nothing, so the page is fetched over the network here and
        // must report success.
        assertTrue(html, html.contains("Payment success"));
        // Keeps what follows url= up to the next double quote, so a refresh content of 0;url=X
        // yields X.
        String back = html.replaceAll("(?s).*url=([^\"]+)\".*", "$1");
        // The client must intercept the return address (true), hide the web view and show the
        // amount field again.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(back)));
        assertEquals(View.GONE, web.getVisibility());
        assertTrue(view(dashboard, R.id.tilAmount).isShown());
        // The wallet grows by exactly the amount; the delta only absorbs double rounding.
        assertEquals(before + amount, backend.balance(USER), 0.001);
        Map<String, Object> order = last(backend.records(USER, "upi"));
        assertEquals("success", order.get("status"));
        TextView wallet = (TextView) view(dashboard, R.id.tvWalletAmount);
        // Locale.US fixes the decimal point, so a balance of 1234.5 is looked for as 1234.50.
        String shown = String.format(Locale.US, "%.2f", before + amount);
        waitFor(() -> wallet.getText().toString().contains(shown));

        // a second payment from the same screen opens in the same web view, still usable
        click(view(dashboard, R.id.btnSave));
        waitFor(web::isShown);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.url() + "upi/pay/"));
        // The second payment reuses the same WebView instance, which must not have been destroyed
        // after the first return.
        assertTrue(!shadowOf(web).wasDestroyCalled());
    }

    /**
     * A main-frame GET for the given URL with no headers, enough for the client to read getUrl.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** Picks a picture from the gallery and answers the crop screen that follows. */
    static void pickFromGallery(DashboardActivity dashboard) throws Exception {
        // A 300x200 yellow picture, small enough to pass the size limit.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        pickFromGallery(dashboard, bitmap);
    }

    /** Random noise that stays over 2 MB as the crop screen's JPEG (needs the native graphics mode). */
    static Bitmap tooLarge() {
        // 2048 x 2048 = 4,194,304 pixels of random colour; noise compresses poorly, so the crop
        // screen's JPEG stays large.
        int size = 2048;
        int[] noise = new int[size * size];
        // Seed 1 makes the same picture every run, so the size outcome is repeatable.
        Random random = new Random(1);
        // OR with 0xFF000000 makes each pixel fully opaque while nextInt(0x1000000) fills the 24
        // colour bits.
        for (int i = 0; i < noise.length; i++) noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        return Bitmap.createBitmap(noise, size, size, Bitmap.Config.ARGB_8888);
    }

    /** Attaches a picture, then a too large one in its place: the screen is left with none attached. */
    static void attachThenTooLarge(DashboardActivity dashboard, int container) throws Exception {
        // A picture is attached first so the test proves a too-large replacement clears it rather
        // than keeping the earlier one.
        click(view(dashboard, container));
        pickFromGallery(dashboard);
        click(view(dashboard, container));
        pickFromGallery(dashboard, tooLarge());
        assertEquals("The selected image is too large. Please choose a smaller image.", alert());
        // Dismisses the size alert so the form is usable again.
        click(dialog().findViewById(R.id.btnAction));
    }

    static void pickFromGallery(DashboardActivity dashboard, Bitmap bitmap) throws Exception {
        // Answers the chooser that the caller's click opened; item 1 is the gallery.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(dashboard).getNextStartedActivityForResult();
        // The same file name is reused on each call, so a later pick overwrites the earlier file.
        File picture = new File(dashboard.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery result carries the picture as a file URI in the intent's data.
        shadowOf(dashboard).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(dashboard);
    }

    /** Opens the drawer from the screen's menu button (its slide moved on as drawing would) and taps an entry. */
    static void drawer(DashboardActivity dashboard, int entry) {
        click(view(dashboard, R.id.ivMenu));
        DrawerLayout drawer = dashboard.findViewById(R.id.drawerLayout);
        // Nothing draws in the test, so computeScroll is called on each check to advance the
        // drawer's slide until it reports open.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        click(dashboard.findViewById(entry));
        // Tapping an entry must also close the drawer.
        assertTrue(!drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBankAccountAddedByHandWithItsProofIsListedPending() throws Exception {
        DashboardActivity dashboard = login();
        drawer(dashboard, R.id.ll_manual_add_bank);
        assertTrue(shown(dashboard) instanceof AddFundBankFragment);
        RecyclerView list = (RecyclerView) view(dashboard, R.id.rvBankList);
        waitFor(() -> list.getAdapter() != null);
        // Row count before adding, so the new account is expected at index before.
        int before = list.getAdapter().getItemCount();

        // A random 12-digit account number from 100000000000 to 899999999999.
        String account = String.valueOf(100000000000L + (long) (Math.random() * 800000000000L));
        // Each row holds the field's id name, the value to type and the toast expected before
        // typing it; the confirm field is first given a wrong value so the next click reports the
        // mismatch, then the right one. The rows must follow the screen's validation order.
        String[][] steps = {{"etAccountHolderName", "Asha Verma", "Please Enter Account Holder Name"},
                {"etAccountNumber", account, "Please Enter Account Number"},
                {"etConfirmAccountNumber", account + "1", "Please Enter Confirm Account Number"},
                {"etConfirmAccountNumber", account, "Confirm Account Number Not Match"},
                {"etIFSECode", "PUNB0123400", "Please Enter IFSC Code"},
                {"etBankName", "Punjab National Bank", "Please Enter Bank Name"}};
        for (String[] step : steps) {
            click(view(dashboard, R.id.btnSave));
            assertEquals(step[2], latestToast());
            // getIdentifier turns the id name into the resource id at run time.
            type(view(dashboard, dashboard.getResources().getIdentifier(step[0], "id", dashboard.getPackageName())), step[1]);
        }
        // After the too-large replacement no proof is attached, so Save reports it missing.
        attachThenTooLarge(dashboard, R.id.rlScreenshotContainer);
        click(view(dashboard, R.id.btnSave));
        assertEquals("Please Upload ScreenShot Of Bank Proof", latestToast());
        click(view(dashboard, R.id.rlScreenshotContainer));
        pickFromGallery(dashboard);
        assertEquals("File selected", ((TextView) view(dashboard, R.id.tvFileSelected)).getText().toString());

        click(view(dashboard, R.id.btnSave));
        assertEquals("Bank account added. It is pending approval.", alert());
        Map<String, Object> bank = last(backend.records(USER, "bank"));
        assertEquals(account, bank.get("account_number"));
        assertEquals("PUNB0123400", bank.get("ifsc_code"));
        assertTrue(bank.get("screenshot") != null);
        click(dialog().findViewById(R.id.btnAction));
        // The list reloads after the dialog closes; the new row appears at the old count.
        waitFor(() -> list.getChildCount() == before + 1);
        String row = allText(list.getChildAt(before));
        assertTrue(row, row.contains(account) && row.contains("Punjab National Bank") && row.contains("Pending"));
    }

    @Test
    public void aBankAccountAddedDigitallyIsVerifiedFirst() {
        DashboardActivity dashboard = login();
        drawer(dashboard, R.id.ll_digital_add_bank);
        assertTrue(shown(dashboard) instanceof AddDigitalBankFragment);
        String account = String.valueOf(100000000000L + (long) (Math.random() * 800000000000L));
        // Rows as in the manual test, but every click goes to Verify, whose checks are for valid
        // numbers and a matching confirmation.
        String[][] steps = {{"etAccountNumber", account, "Please Enter Valid Account Number"},
                {"etConfirmAccountNumber", account, "Account Number Does Not Match"},
                {"etIfscCode", "icic0004321", "Please Enter Valid IFSC Code"},
                {"etBankName", "ICICI Bank", "Please Enter Bank Name"}};
        for (String[] step : steps) {
            click(view(dashboard, R.id.btnVerify));
            assertEquals(step[2], latestToast());
            type(view(dashboard, dashboard.getResources().getIdentifier(step[0], "id", dashboard.getPackageName())), step[1]);
        }
        // With all fields valid, Verify requests the account check and the holder name appears
        // when it answers.
        click(view(dashboard, R.id.btnVerify));
        TextView holder = (TextView) view(dashboard, R.id.tvAccountHolderName);
        waitFor(() -> holder.isShown());
        assertEquals("Account Holder: Asha Verma", holder.getText().toString());
        // The verification request is recorded on the backend under the agent with the account
        // number.
        assertEquals(account, last(backend.records(USER, "verification")).get("account_number"));

        click(view(dashboard, R.id.btnAddBank));
        assertEquals("Bank account added. It is pending approval.", alert());
        Map<String, Object> bank = last(backend.records(USER, "bank"));
        assertEquals(account, bank.get("account_number"));
        // The IFSC code was typed in lowercase and is stored in uppercase.
        assertEquals("ICIC0004321", bank.get("ifsc_code"));
        assertEquals("Asha Verma", bank.get("name"));
        // After the account is added the verified-detail section is hidden again.
        assertTrue(!view(dashboard, R.id.llVerifiedDetail).isShown());
    }

    /**
     * Returns the final element; throws on an empty list.
     */
    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
