package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.extra.OtpView;
import com.dalvitra.storage.StorageUtil;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Random;

/** Helpers of the banking jobs (AEPS, money transfer, payout): home tiles, lists, drop-downs, dialogs. */
abstract class BankingTest extends AppTest {
    static final Random RANDOM = new Random();

    /** Taps the home banking tile (0 AEPS, 1 money transfer, 2 payout) once the home screen knows the services and KYC. */
    static void openBankingTile(DashboardActivity dashboard, int position) {
        StorageUtil storage = StorageUtil.getInstance(dashboard);
        waitFor(() -> !storage.getDataArray().isEmpty() && storage.getString("KEY_KYC_STATUS").equals("completed")
                && !storage.getString("KEY_USER_MPIN_NUMBER").isEmpty());
        Fragment home = shown(dashboard);
        tapBankingTile(dashboard, position);
        waitFor(() -> shown(dashboard) != home);
    }

    static void tapBankingTile(DashboardActivity dashboard, int position) {
        tapRow(shown(dashboard).requireView().findViewById(R.id.rvAllServiceGrid), position, R.id.cvItem);
    }

    /** Taps the view with the given id in one row of a list. */
    static void tapRow(RecyclerView list, int position, int id) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    static View view(DashboardActivity dashboard, int id) {
        return shown(dashboard).requireView().findViewById(id);
    }

    static String text(DashboardActivity dashboard, int id) {
        return ((TextView) view(dashboard, id)).getText().toString();
    }

    /** Opens a drop-down and picks the first entry whose row shows the text, as a user's tap does. */
    static void pick(AutoCompleteTextView field, String text) {
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        click(field);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (allText(adapter.getView(i, null, new FrameLayout(field.getContext()))).contains(text)) {
                field.setListSelection(i);
                field.performCompletion();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** The latest dialog on screen that holds a view with the given id. */
    static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Waits for the app's alert with the message and taps its button. */
    static void answerAlert(String message) {
        waitFor(() -> dialogWith(R.id.tvMessage) != null
                && ((TextView) dialogWith(R.id.tvMessage).findViewById(R.id.tvMessage)).getText().toString().contains(message));
        click(dialogWith(R.id.btnAction).findViewById(R.id.btnAction));
    }

    /** Types a code (MPIN or OTP) into the sheet on screen and proceeds. */
    static void enterCode(String code) {
        waitFor(() -> dialogWith(R.id.otpView) != null);
        Dialog sheet = dialogWith(R.id.otpView);
        ((OtpView) sheet.findViewById(R.id.otpView)).setText(code);
        click(sheet.findViewById(R.id.btnProceedToPay));
    }

    /** Taps a receipt's download and checks that its PDF was written to Downloads. */
    static void downloadPdf(View button) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        int files = downloads.exists() ? downloads.list().length : 0;
        click(button);
        assertEquals("PDF file generated successfully.", latestToast());
        assertEquals(files + 1, downloads.list().length);
    }

    static void waitForToast(String text) {
        waitFor(() -> toastText() != null && toastText().contains(text));
    }

    static <T> T waitForScreen(DashboardActivity dashboard, Class<T> type) {
        waitFor(() -> type.isInstance(shown(dashboard)));
        assertNotNull(shown(dashboard).getView());
        return type.cast(shown(dashboard));
    }
}
