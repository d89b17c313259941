package com.dalvitra;

import static com.dalvitra.WalletJobsTest.downloadWithoutStoragePermission;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.HomeFragment;
import com.dalvitra.fragments.OtherServiceFragment;
import com.dalvitra.fragments.product.ProductServiceFragment;
import com.dalvitra.fragments.product.ProductTransactionFragment;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;

/** The shopping mall (products, search, review, MPIN, receipt) and the partner services' links. */
public class ShoppingJobsTest extends ServiceJobsTest {
    /** The first link of each partner tile after the shopping mall, as the stand-in lists them. */
    static final String[] FIRST_LINKS = {"Mutual Funds", "Fixed Deposit", "PAN Card", "Demat Account", "Personal Loan",
            "Pay Later", "Credit Card", "Gold Loan", "Business Loan", "Savings Account", "Kotak 811 Account"};

    /** Logs in and waits until the dashboard has read the agent's KYC status. */
    static DashboardActivity loginWithKyc(String user) {
        DashboardActivity dashboard = login(user, PASSWORD);
        waitFor(() -> !StorageUtil.getInstance(dashboard).getString("KEY_KYC_STATUS").isEmpty());
        return dashboard;
    }

    static RecyclerView products(DashboardActivity dashboard) {
        tapTile(dashboard, R.id.rvOtherServiceGrid, 0);
        assertTrue(shown(dashboard) instanceof ProductServiceFragment);
        RecyclerView list = view(dashboard, R.id.rvProductList);
        waitForProfile(dashboard);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aProductFoundBySearchIsBoughtAfterTheReviewAndTheMpin() {
        DashboardActivity dashboard = loginWithKyc(USER);
        backend.credit(USER, 2000, 0);
        RecyclerView list = products(dashboard);
        assertEquals(4, list.getAdapter().getItemCount());
        TextView search = view(dashboard, R.id.etSearch);
        // a row that showed the product without a picture shows the picture of the product it shows next
        type(search, "standee");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getChildCount() == 1 && allText(list).contains("QR Code Standee"));
        type(search, "");
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null
                && allText(list.getLayoutManager().findViewByPosition(0)).contains("Fingerprint Scanner"));
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgProductImg).getVisibility());
        type(search, "printer");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        assertTrue(allText(list.getLayoutManager().findViewByPosition(0)).contains("Thermal Receipt Printer"));

        click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cvMain));
        assertTrue(dialogText().contains("Thermal Receipt Printer"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnProceedToPay));
        double balance = backend.balance(USER);
        enterMpin(MPIN);
        waitFor(() -> shown(dashboard) instanceof ProductTransactionFragment);
        String receipt = allText(shown(dashboard).requireView());
        assertTrue(receipt, receipt.contains("Payment Successful") && receipt.contains("₹ 1700.00"));
        downloadWithoutStoragePermission(dashboard, view(dashboard, R.id.btnDownload));
        assertTrue(downloadReceipt(dashboard).getName().startsWith("Product_"));
        assertEquals("Thermal Receipt Printer", last("product").get("item"));
        assertEquals(balance - 1700, backend.balance(USER), 0.001);
    }

    @Test
    public void aProductDearerThanTheWalletIsRefused() {
        DashboardActivity dashboard = loginWithKyc("DV1002");
        RecyclerView list = products(dashboard);
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cvMain));
        assertEquals("Your wallet balance is insufficient.", toastText().trim());
        assertTrue(backend.records("DV1002", "product").isEmpty());
    }

    @Test
    public void eachPartnerTileListsItsLinksAndALinkOpensInTheBrowser() {
        DashboardActivity dashboard = loginWithKyc(USER);
        for (int tile = 1; tile <= FIRST_LINKS.length; tile++) {
            tapTile(dashboard, R.id.rvOtherServiceGrid, tile);
            waitFor(() -> shown(dashboard) instanceof OtherServiceFragment);
            RecyclerView links = view(dashboard, R.id.rvOtherService);
            waitFor(() -> links.getLayoutManager().findViewByPosition(0) != null);
            TextView link = links.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvItemName);
            assertEquals(FIRST_LINKS[tile - 1], link.getText().toString());
            click(link);
            Intent browser = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertTrue(browser.getDataString().startsWith("https://www."));
            dashboard.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> shown(dashboard) instanceof HomeFragment);
        }
    }

    @Test
    public void shoppingAndPartnerTilesNeedACompletedKycAndAnActiveService() throws IOException {
        DashboardActivity dashboard = login(registerAgent("Neha", null), PASSWORD);
        waitFor(() -> Utility.isServiceInList(dashboard, "product"));
        tapTile(dashboard, R.id.rvOtherServiceGrid, 0);
        assertEquals("Your KYC is not verified. Please complete the verification.", alert());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAction));
        tapTile(dashboard, R.id.rvOtherServiceGrid, 4);
        assertEquals("Your KYC is not verified. Please complete the verification.", alert());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAction));
        // an agent whose administrator has not activated any service
        StorageUtil.getInstance(dashboard).saveDataArray(new ArrayList<>());
        tapTile(dashboard, R.id.rvOtherServiceGrid, 0);
        assertEquals("Service Not Active,Please Contact To Admin.", alert());
        assertTrue(shown(dashboard) instanceof HomeFragment);
    }
}
