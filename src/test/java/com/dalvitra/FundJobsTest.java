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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.add_fund.AddFundFragment;
import com.dalvitra.fragments.add_fund.FundFragment;
import com.dalvitra.fragments.add_fund.FundHistory;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Adding funds by bank transfer and online, and the agent's bank accounts. */
public class FundJobsTest extends AppTest {

    static View view(DashboardActivity dashboard, int id) {
        return shown(dashboard).requireView().findViewById(id);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app's alert (CustomAlertDialog) once it shows. */
    static String alert() {
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tvMessage) != null);
        return ((TextView) dialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Answers the crop screen that the dashboard started as the user does: tap Crop. */
    static void crop(DashboardActivity dashboard) {
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), request.intent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        for (View v : crop.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals("Crop")) v.performClick();
        }
        assertTrue(crop.isFinishing());
        shadowOf(dashboard).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    public void bankTransferRequestIsSentWithACameraScreenshotAndFoundInTheHistory() {
        DashboardActivity dashboard = login();
        click(dashboard.findViewById(R.id.rlAddFund));
        assertTrue(shown(dashboard) instanceof FundFragment);
        click(view(dashboard, R.id.llAddFund));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.btnProceedToPay) != null);
        Dialog sheet = dialog();
        assertTrue(allText(sheet.getWindow().getDecorView()).contains("50200012345678"));
        assertTrue(allText(sheet.getWindow().getDecorView()).contains("HDFC0001234"));
        click(sheet.findViewById(R.id.btnProceedToPay));
        assertTrue(view(dashboard, R.id.clAddFund).isShown());

        click(view(dashboard, R.id.btnAddMoney));
        assertEquals("Please Upload ScreenShot Of Payment Transfer", latestToast());

        click(view(dashboard, R.id.clScreenshotContainer));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        ShadowActivity.PermissionsRequest ask = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dashboard.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(dashboard).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        crop(dashboard);
        assertEquals("File selected", ((TextView) view(dashboard, R.id.tvFileSelected)).getText().toString());

        click(view(dashboard, R.id.btnAddMoney));
        assertEquals("Please Enter Amount", latestToast());
        String amount = String.valueOf(1000 + (int) (Math.random() * 8000));
        type(view(dashboard, R.id.etAmount), amount);
        click(view(dashboard, R.id.btnAddMoney));
        assertEquals("Please Enter Transaction Id", latestToast());
        String txn = "UTR" + System.nanoTime();
        type(view(dashboard, R.id.etTransactionId), txn);
        click(view(dashboard, R.id.btnAddMoney));
        assertEquals("Fund request submitted. It is pending approval.", alert());
        Map<String, Object> request = last(backend.records(USER, "fund"));
        assertEquals(txn, request.get("txnId"));
        assertEquals("pending", request.get("status"));
        assertEquals(amount + ".00", request.get("amount"));

        click(dialog().findViewById(R.id.btnAction));
        waitFor(() -> shown(dashboard) instanceof FundFragment);
        click(view(dashboard, R.id.llFundHistory));
        assertTrue(shown(dashboard) instanceof FundHistory);
        RecyclerView history = (RecyclerView) view(dashboard, R.id.rvHistory);
        waitFor(() -> history.getAdapter() != null);
        TextView search = (TextView) view(dashboard, R.id.etSearch);
        type(search, txn);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        history.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 720, 1600);
        String row = allText(history.getChildAt(0));
        assertTrue(row, row.contains(txn) && row.contains("₹ " + amount + ".00") && row.contains("Pending"));
    }

    @Test
    public void anAgentWithoutABankAccountIsSentBackFromAddFund() {
        DashboardActivity dashboard = login("DV1002", PASSWORD);
        click(dashboard.findViewById(R.id.rlAddFund));
        click(view(dashboard, R.id.llAddFund));
        assertEquals("Please add your account details after adding the funds", alert());
        click(dialog().findViewById(R.id.btnAction));
        waitFor(() -> shown(dashboard) instanceof FundFragment);
        assertTrue(backend.records("DV1002", "fund").isEmpty());
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
