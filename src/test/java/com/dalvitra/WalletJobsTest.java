package com.dalvitra;

import static com.dalvitra.FundJobsTest.drawer;
import static com.dalvitra.FundJobsTest.last;
import static com.dalvitra.FundJobsTest.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.extra.OtpView;
import com.dalvitra.fragments.aeps_wallet_to_wallet.AEPSWalletToWalletTxnFragment;
import com.dalvitra.fragments.wallet_transfer.WalletToWalletTxnFragment;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Map;

/** Wallet to wallet transfers and the AEPS wallet to the main wallet. */
public class WalletJobsTest extends AppTest {

    /** Logs in and waits until home has stored the active services and the KYC status the drawer checks. */
    static DashboardActivity loginAndSettle() {
        DashboardActivity dashboard = login();
        waitFor(() -> Utility.isServiceInList(dashboard, "wallet_to_wallet")
                && "completed".equals(StorageUtil.getInstance(dashboard).getString("KEY_KYC_STATUS")));
        return dashboard;
    }

    /** Enters an MPIN in the sheet that shows and taps Proceed. */
    static void mpin(String pin) {
        Dialog sheet = dialog();
        ((OtpView) sheet.findViewById(R.id.otpView)).setText(pin);
        click(sheet.findViewById(R.id.btnProceedToPay));
    }

    /** Taps a receipt's Download as on Android 10 before the storage permission is granted: the app asks for it. */
    static void downloadWithoutStoragePermission(Activity activity, View button) {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            click(button);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    static String text(DashboardActivity dashboard, int id) {
        return ((TextView) view(dashboard, id)).getText().toString();
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void walletToWalletFindsTheReceiverByMobileSendsAndGivesAReceiptAndItsPdf() throws Exception {
        DashboardActivity dashboard = loginAndSettle();
        drawer(dashboard, R.id.ll_wallet_to_wallet);
        assertTrue(shown(dashboard) instanceof WalletToWalletTxnFragment);
        waitFor(() -> !text(dashboard, R.id.tvWalletAmount).equals("₹ 0.00"));
        double before = backend.balance(USER), receiverBefore = backend.balance("DV1002");

        click(view(dashboard, R.id.btnTransfer));
        assertEquals("Please Enter Mobile Number", latestToast());
        type(view(dashboard, R.id.etMobileNumber), "70123");
        click(view(dashboard, R.id.btnTransfer));
        assertEquals("Please Enter 10 digit Mobile Number", latestToast());
        type(view(dashboard, R.id.etMobileNumber), "7000000001");
        assertEquals("User not found.", alert());
        click(dialog().findViewById(R.id.btnAction));
        click(view(dashboard, R.id.btnTransfer));
        assertEquals("User Name Not Found", latestToast());
        type(view(dashboard, R.id.etMobileNumber), "7012345678");
        waitFor(() -> text(dashboard, R.id.etName).equals("Ravi Kumar"));
        click(view(dashboard, R.id.btnTransfer));
        assertEquals("Please Enter Amount", latestToast());
        type(view(dashboard, R.id.etAmount), String.valueOf((int) before + 1));
        click(view(dashboard, R.id.btnTransfer));
        assertEquals("Your wallet balance is insufficient.", latestToast());

        int amount = 10 + (int) (Math.random() * 90);
        type(view(dashboard, R.id.etAmount), String.valueOf(amount));
        click(view(dashboard, R.id.btnTransfer));
        mpin("111111");
        assertEquals("Please Enter Valid MPIN Number", latestToast());
        mpin(MPIN);
        waitFor(() -> shown(dashboard) != null && shown(dashboard).getClass().getSimpleName().equals("WalletTransactionFragment")
                && shown(dashboard).getView() != null);
        Map<String, Object> sent = last(backend.records(USER, "wallet"));
        assertEquals("success", sent.get("status"));
        assertEquals(before - amount, backend.balance(USER), 0.001);
        assertEquals(receiverBefore + amount, backend.balance("DV1002"), 0.001);
        String receipt = allText(shown(dashboard).requireView());
        assertTrue(receipt, receipt.contains("Payment Successful") && receipt.contains("Ravi Kumar")
                && receipt.contains("Mobile No.: 7012345678") && receipt.contains("Transaction: " + sent.get("txnId"))
                && receipt.contains("₹ " + amount + ".00"));

        // asked for the permission first, the download works once it is there
        downloadWithoutStoragePermission(dashboard, view(dashboard, R.id.btnDownload));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File[] earlier = downloads.listFiles();
        int count = earlier == null ? 0 : earlier.length;
        click(view(dashboard, R.id.btnDownload));
        assertEquals("PDF file generated successfully.", latestToast());
        File[] files = downloads.listFiles();
        assertEquals(count + 1, files.length);
        File pdf = Arrays.stream(files).max((a, b) -> Long.compare(a.lastModified(), b.lastModified())).get();
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            assertEquals(5, in.read(head));
        }
        assertArrayEquals("%PDF-".getBytes(), head);
    }

    @Test
    public void theAepsWalletMovesToTheMainWallet() {
        DashboardActivity dashboard = loginAndSettle();
        drawer(dashboard, R.id.ll_e_wallet_to_wallet);
        assertTrue(shown(dashboard) instanceof AEPSWalletToWalletTxnFragment);
        double aeps = backend.aepsBalance(USER), main = backend.balance(USER);
        String shown = String.format(java.util.Locale.US, "AEPS Wallet Balance: ₹ %.2f", aeps);
        waitFor(() -> text(dashboard, R.id.tvAepsBalance).equals(shown));

        click(view(dashboard, R.id.btnTransfer));
        assertEquals("Please Enter Valid Amount", latestToast());
        type(view(dashboard, R.id.etAmount), "0");
        click(view(dashboard, R.id.btnTransfer));
        assertEquals("Please Enter Valid Amount", latestToast());
        type(view(dashboard, R.id.etAmount), String.valueOf((int) aeps + 1));
        click(view(dashboard, R.id.btnTransfer));
        assertEquals("Your AEPS Wallet Balance Is Insufficient.", latestToast());

        int amount = 1 + (int) (Math.random() * 50);
        type(view(dashboard, R.id.etAmount), String.valueOf(amount));
        click(view(dashboard, R.id.btnTransfer));
        mpin(MPIN);
        assertEquals("Rs. " + amount + ".00 moved to your main wallet.", alert());
        assertEquals(aeps - amount, backend.aepsBalance(USER), 0.001);
        assertEquals(main + amount, backend.balance(USER), 0.001);
        click(dialog().findViewById(R.id.btnAction));
        String after = String.format(java.util.Locale.US, "AEPS Wallet Balance: ₹ %.2f", aeps - amount);
        waitFor(() -> text(dashboard, R.id.tvAepsBalance).equals(after));
    }
}
