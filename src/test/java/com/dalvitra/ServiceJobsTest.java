/*
 * Gives the service-job tests shared steps that drive the dashboard as a user would, then read
 * back what the app and the backend recorded. The class-level @Config installs PinGeocoder and
 * ShadowPdfDocument for every subclass. With these, any reverse geocoding yields one address in
 * PINCODE, and receipts can be written as PDF under Robolectric. A flow usually grants location,
 * waits for the profile, taps a home tile, picks drop-down entries, enters the MPIN, then checks
 * the last backend record or downloads the receipt. Several steps wait or idle the main looper so
 * the next step sees finished UI.
 */
package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.extra.OtpView;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Steps shared by the service job tests: home tiles, drop-downs, the MPIN sheet, location, receipts. */
@Config(shadows = {ServiceJobsTest.PinGeocoder.class, ShadowPdfDocument.class})
public abstract class ServiceJobsTest extends AppTest {
    // The only postal code the shadowed geocoder ever reports, whatever coordinates it is asked
    // about.
    static final String PINCODE = "302001";

    /** The device's geocoder: every place lies in PINCODE. */
    @Implements(Geocoder.class)
    public static class PinGeocoder {
        /**
         * Replaces Geocoder.getFromLocation: latitude, longitude and max are ignored, and the list
         * always holds exactly one Address, even when max is 0.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Only the postal code is set; locality, address lines and coordinates stay empty.
            Address address = new Address(Locale.getDefault());
            address.setPostalCode(PINCODE);
            // List.of gives an immutable list, so a caller that modifies the result gets
            // UnsupportedOperationException.
            return List.of(address);
        }
    }

    // The unchecked cast lets callers assign to any View subtype; a wrong type only fails with
    // ClassCastException at the caller's assignment.
    @SuppressWarnings("unchecked")
    static <T extends View> T view(DashboardActivity dashboard, int id) {
        // Looks the id up inside the shown fragment's view, not the whole activity, so the view
        // must belong to the screen on display; requireView throws IllegalStateException while
        // that fragment has no view.
        return (T) shown(dashboard).requireView().findViewById(id);
    }

    /** Waits until the shown screen's header greets the agent: the profile and its wallet balance arrived. */
    static void waitForProfile(DashboardActivity dashboard) {
        // The view is looked up again on every poll, so it follows whichever fragment is shown at
        // that moment.
        waitFor(() -> ((TextView) view(dashboard, R.id.tvTabUserName)).getText().toString().startsWith("Hi, "));
    }

    /** Taps tile `position` of a home grid once the home screen shows it. */
    static void tapTile(DashboardActivity dashboard, int grid, int position) {
        waitFor(() -> {
            // The getView null check keeps the poll from throwing before the fragment's view
            // exists; findViewByPosition returns null until that position has been laid out.
            View tile = shown(dashboard).getView() == null ? null : ((RecyclerView) view(dashboard, grid)).getLayoutManager().findViewByPosition(position);
            // isShown also requires every ancestor to be visible, so a tile laid out in a hidden
            // grid keeps the wait going.
            return tile != null && tile.isShown();
        });
        RecyclerView rv = view(dashboard, grid);
        // Looked up again because the tile found inside the lambda is local to that poll.
        View tile = rv.getLayoutManager().findViewByPosition(position);
        View card = tile.findViewById(R.id.cvItem);
        // Tile layouts differ between grids: a tile with a cvItem card gets the click on the card,
        // otherwise on its tvItemName label.
        click(card == null ? tile.findViewById(R.id.tvItemName) : card);
    }

    /** Picks entry `position` of a drop-down as the user's tap does. */
    static void pick(AutoCompleteTextView field, int position) {
        // The adapter must hold more than position entries, e.g. position 2 needs a count of at
        // least 3, before the drop-down is opened.
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > position);
        field.showDropDown();
        // Takes the list of the most recent ListPopupWindow Robolectric recorded, which is this
        // field's drop-down as long as no other popup opened in between.
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Rows exist only after the popup's list lays them out, so this waits until child position
        // is there.
        waitFor(() -> list.getChildCount() > position);
        // performItemClick runs the same item-click path as a finger tap, so the field's listener
        // fills in the choice; position serves as both index and row id.
        list.performItemClick(list.getChildAt(position), position, position);
        // Runs whatever the selection posted to the main looper before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the MPIN into the latest MPIN sheet and taps Proceed. */
    static void enterMpin(String mpin) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails at once when the latest dialog is no longer open, rather than typing into a closed
        // sheet.
        assertTrue(sheet.isShowing());
        ((OtpView) sheet.findViewById(R.id.otpView)).setText(mpin);
        // The MPIN must be on the OtpView before this click submits it.
        click(sheet.findViewById(R.id.btnProceedToPay));
    }

    static String dialogText() {
        // Collects all text under the latest dialog's decor view, for assertions on messages shown
        // after a submit.
        return allText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Location on, permission granted, and the GPS knows where the device is. */
    static void giveLocation() {
        Application app = ApplicationProvider.getApplicationContext();
        // Granting on the application makes permission checks from any of its activities succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        manager.setLocationEnabled(true);
        // Both the global location switch and the GPS provider are turned on; a screen checking
        // either would otherwise treat location as off.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.9124);
        location.setLongitude(75.7873);
        // Stamped with the current wall-clock time so the fix is recent; PinGeocoder maps these
        // coordinates, like any others, to PINCODE.
        location.setTime(System.currentTimeMillis());
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static Map<String, Object> last(String kind) {
        List<Map<String, Object>> all = backend.records(USER, kind);
        // The last element of the list counts as the newest record of that kind for USER; with no
        // records, get(-1) throws IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    /** Taps Download on the receipt shown; the PDF file it wrote to Downloads. */
    static File downloadReceipt(DashboardActivity dashboard) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Names present before the tap; a Downloads directory that does not exist yet counts as
        // empty.
        List<String> before = downloads.exists() ? List.of(downloads.list()) : List.of();
        click(view(dashboard, R.id.btnDownload));
        // The success toast is checked first, so a failed write stops the test here.
        assertEquals("PDF file generated successfully.", latestToast());
        // Only names absent from the snapshot pass: with a.pdf and b.pdf before and receipt.pdf
        // added, just receipt.pdf is kept, and the length check demands exactly one.
        File[] added = downloads.listFiles((dir, name) -> !before.contains(name));
        assertEquals(1, added.length);
        return added[0];
    }

    /** Wipes a scratch card with the finger, row by row. */
    static void scratch(View card) {
        // One timestamp serves as both down time and event time for the whole gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the card's top-left corner, in the card's own coordinates.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows 10 px apart, each swept left to right in 20 px steps, edges included: a 100 by 40
        // card gets 5 rows of 6 moves, 30 in all; an unmeasured card gets one move at 0,0.
        for (int y = 0; y <= card.getHeight(); y += 10) {
            for (int x = 0; x <= card.getWidth(); x += 20) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // Lifting at the bottom-right corner ends the gesture.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
        // Runs whatever the card posted on release before the caller checks what was revealed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
