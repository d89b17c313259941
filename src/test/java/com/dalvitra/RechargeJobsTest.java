package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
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
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Mobile and DTH recharge from the home tiles: MPIN, scratch card, receipt and its PDF. */
public class RechargeJobsTest extends ServiceJobsTest {

    static Map<String, Object> last(String kind) {
        List<Map<String, Object>> all = backend.records(USER, kind);
        return all.get(all.size() - 1);
    }

    /** Scratches the card that the recharge gave and downloads the receipt it leads to. */
    static void scratchAndDownloadReceipt(DashboardActivity dashboard) {
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.scratchView) != null);
        scratch(ShadowDialog.getLatestDialog().findViewById(R.id.scratchView));
        waitFor(() -> shown(dashboard) instanceof RechargeTransactionFragment);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        int before = downloads.exists() ? downloads.list().length : 0;
        click(view(dashboard, R.id.btnDownload));
        assertEquals("PDF file generated successfully.", latestToast());
        assertEquals(before + 1, downloads.list().length);
    }

    @Test
    public void mobileRechargeFindsTheOperatorOffersPlansAndPaysWithAScratchCardReward() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        giveLocation();
        DashboardActivity dashboard = login();
        tapTile(dashboard, R.id.rvMobileRecharge, 0);
        assertTrue(shown(dashboard) instanceof MobileRechargeFragment);
        waitFor(() -> ((TextView) view(dashboard, R.id.tvWalletAmount)).getText().length() > 2);
        click(view(dashboard, R.id.btnProceed));
        assertEquals("Please Enter Mobile Number", toastText().trim());

        String mobile = "98" + (10000000 + (int) (Math.random() * 89999999));
        type(view(dashboard, R.id.etMobileNumber), mobile);
        AutoCompleteTextView operator = view(dashboard, R.id.atvMobileOperator);
        waitFor(() -> operator.getText().toString().equals("Airtel"));

        click(view(dashboard, R.id.tvViewPlan));
        TabLayout tabs = view(dashboard, R.id.tabLayoutOperator);
        RecyclerView plans = view(dashboard, R.id.rvRechargePlanList);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Unlimited", tabs.getTabAt(0).getText().toString());
        assertEquals(3, plans.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        assertEquals("Talktime", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(2, plans.getAdapter().getItemCount());
        tabs.getTabAt(0).select();
        TextView price = view(dashboard, R.id.etRechargePlan);
        type(price, "300");
        price.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, plans.getAdapter().getItemCount());

        type(price, "999999");
        click(view(dashboard, R.id.btnProceed));
        assertEquals("Your wallet balance is insufficient.", toastText().trim());

        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 2000);
        click(plans.getLayoutManager().findViewByPosition(1).findViewById(R.id.cvMain));
        assertEquals("299", price.getText().toString());
        assertTrue(dialogText().contains("2 GB/day"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSelectThisPlan));

        double balance = backend.balance(USER);
        enterMpin("654321");
        assertEquals("Please Enter Valid MPIN Number", toastText().trim());
        enterMpin(MPIN);
        scratchAndDownloadReceipt(dashboard);
        assertTrue(allText(shown(dashboard).requireView()).contains("Recharge Successful"));
        assertEquals("₹ 299.00", ((TextView) view(dashboard, R.id.tvAmount)).getText().toString());
        assertEquals(mobile, ((TextView) view(dashboard, R.id.tvRUserName)).getText().toString());

        Map<String, Object> recharge = last("recharge");
        assertEquals(mobile, recharge.get("account"));
        assertEquals(PINCODE, recharge.get("pincode"));
        assertEquals("scratched", last("reward").get("status"));
        assertEquals(balance - 299 + 2.99, backend.balance(USER), 0.001);
    }
}
