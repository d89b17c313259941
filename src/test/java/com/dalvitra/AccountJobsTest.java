/*
 * Drives the dashboard's account screens from end to end against the backend. Each test logs in
 * and opens a screen through the bottom bar, the header or the drawer. It then waits for the list
 * or text that the screen loads and compares what is shown with the records the backend keeps for
 * USER. The helpers view, rows and text look views up only inside the fragment that shown returns,
 * so a test must switch screens before using them. One ticket test stops the backend and starts a
 * new one on the same port in a finally block, so later tests still reach a server.
 */
package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.ActiveServiceFragment;
import com.dalvitra.fragments.CommissionPlanFragment;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.fragments.PrivacyPolicyFragment;
import com.dalvitra.fragments.RechargeCommissionFragment;
import com.dalvitra.fragments.SupportFragment;
import com.dalvitra.fragments.SupportTicketFragment;
import com.dalvitra.fragments.TermAndConditionFragment;
import com.dalvitra.fragments.TransactionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Notifications, transactions, support, tickets, active services, commission plans, policies. */
public class AccountJobsTest extends AppTest {

    /**
     * The id is searched only in the shown fragment's view, not the whole activity, so an id used
     * on several screens resolves to the visible one. requireView throws if that fragment has no
     * view yet.
     */
    static View view(DashboardActivity dashboard, int id) {
        return shown(dashboard).requireView().findViewById(id);
    }

    /** Opens the drawer from the shown screen's header and taps the entry. */
    static void drawer(DashboardActivity dashboard, int entry) {
        // The entry is found on the whole activity rather than on the shown fragment.
        openDrawer(dashboard);
        click(dashboard.findViewById(entry));
    }

    /** Waits until the list shows rows, then gives all their text. */
    static String rows(DashboardActivity dashboard, int id) {
        RecyclerView list = (RecyclerView) view(dashboard, id);
        // Both the adapter and at least one laid-out row are required before reading. The adapter
        // alone can be set while the data is still loading, and a list that stays empty keeps this
        // waiting.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return allText(list);
    }

    /** Opens the drop-down and taps the item of that name. */
    static void pick(AutoCompleteTextView field, String name) {
        field.showDropDown();
        // The popup is read by reflection from a private field of AutoCompleteTextView, because
        // the list view to click on is only reachable through it.
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        // Items are matched by their toString, so the adapter's items must print as their display
        // names. If two items share a name, the first one is picked.
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (name.equals(field.getAdapter().getItem(i).toString())) {
                ListView list = popup.getListView();
                // getView builds a fresh row for the click instead of finding a visible one, so an
                // item outside the popup's visible area can still be chosen.
                list.performItemClick(field.getAdapter().getView(i, null, list), i, i);
                // Idling the main looper runs the item-click callback, and whatever the screen
                // posts in reaction, before the caller continues.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A name that is not in the adapter fails the test rather than leaving the field
        // unchanged.
        throw new AssertionError("no item " + name);
    }

    static String text(DashboardActivity dashboard, int id) {
        return ((TextView) view(dashboard, id)).getText().toString();
    }

    @Test
    public void openingANotificationShowsItAndMarksItRead() throws Exception {
        // The suffix keeps the name distinct between runs, so this run's notification can be found
        // by its prefix. For example, a nanoTime ending in 9876543210 gives Ref43210.
        String name = "Ref" + System.nanoTime() % 100000;
        registerAgent(name, USER);
        DashboardActivity dashboard = login();
        click(view(dashboard, R.id.notificationFrame));
        assertTrue(shown(dashboard) instanceof NotificationFragment);
        assertTrue(rows(dashboard, R.id.rvNotification).startsWith("New Referral"));

        RecyclerView list = (RecyclerView) view(dashboard, R.id.rvNotification);
        // The count is taken before a row is opened, so the wait below can check that reading one
        // notification removes exactly one row.
        int count = list.getAdapter().getItemCount();
        click(list.getChildAt(0).findViewById(R.id.cvMain));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name + " Agent joined with your referral code.", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The row count drops only after the screen has reacted to the read, so this waits instead
        // of asserting at once.
        waitFor(() -> list.getAdapter().getItemCount() == count - 1);
        List<Map<String, Object>> notes = backend.records(USER, "notification");
        // The expected badge is the backend's own unread count after the read. This keeps the
        // check right whatever notifications earlier tests left behind.
        long unread = notes.stream().filter(n -> !(Boolean) n.get("read")).count();
        waitFor(() -> text(dashboard, R.id.notificationCount).equals(String.valueOf(unread)));
        // The name's prefix picks this run's notification out of older ones. get throws if none
        // matches.
        Map<String, Object> mine = notes.stream().filter(n -> n.get("description").toString().startsWith(name + " ")).findFirst().get();
        assertEquals(true, mine.get("read"));

        // Leaving for Support and coming back makes the notification screen build its list again.
        // The count then shows whether the read state held and was not just a local change.
        click(dashboard.findViewById(R.id.support));
        click(view(dashboard, R.id.notificationFrame));
        waitFor(() -> shown(dashboard) instanceof NotificationFragment && ((RecyclerView) view(dashboard, R.id.rvNotification)).getAdapter() != null);
        assertEquals(count - 1, ((RecyclerView) view(dashboard, R.id.rvNotification)).getAdapter().getItemCount());
    }

    @Test
    public void theTransactionTabListsTheWalletMovements() {
        DashboardActivity dashboard = login();
        click(dashboard.findViewById(R.id.transaction));
        assertTrue(shown(dashboard) instanceof TransactionFragment);
        List<Map<String, Object>> ledger = backend.records(USER, "ledger");
        Map<String, Object> last = ledger.get(ledger.size() - 1);
        String shown = rows(dashboard, R.id.rvTransaction);
        // The first row must show the backend's last ledger record: type, the rupee amount and the
        // transaction id on consecutive lines. The assertion message prints the actual rows.
        assertTrue(shown, shown.startsWith(last.get("type") + "\n₹ " + last.get("amount") + "\nTxn Id: " + last.get("txnId")));
    }

    @Test
    public void theSupportTabShowsTheContacts() {
        DashboardActivity dashboard = login();
        click(dashboard.findViewById(R.id.support));
        assertTrue(shown(dashboard) instanceof SupportFragment);
        // Waiting for an address with an '@' makes the checks below run on the loaded contacts
        // rather than on an empty or placeholder field.
        waitFor(() -> !text(dashboard, R.id.supportEmail).isEmpty() && text(dashboard, R.id.supportEmail).contains("@"));
        assertEquals("support@example.com", text(dashboard, R.id.supportEmail));
        assertEquals("9000000000", text(dashboard, R.id.supportNumber));
        assertEquals("https://www.example.com", text(dashboard, R.id.supportWebsite));
    }

    @Test
    public void aRaisedTicketShowsInTheHistoryAndNeedsAServiceAndAMessage() throws IOException {
        DashboardActivity dashboard = login();
        drawer(dashboard, R.id.ll_support_ticket);
        assertTrue(shown(dashboard) instanceof SupportTicketFragment);
        AutoCompleteTextView service = (AutoCompleteTextView) view(dashboard, R.id.actvService);
        waitFor(() -> service.getAdapter() != null);

        // Submitting an empty form first checks the order of validation: the service is checked
        // before the message.
        click(view(dashboard, R.id.btnSubmit));
        assertEquals("Please Select Service", toastText().trim());
        pick(service, "Wallet");
        click(view(dashboard, R.id.btnSubmit));
        assertEquals("Please Enter Message", toastText().trim());

        String message = "Refund not received " + System.nanoTime();
        type(view(dashboard, R.id.etMessage), message);
        click(view(dashboard, R.id.btnSubmit));
        assertEquals("Ticket submitted successfully.", alert());
        // The new ticket must head the history, with its service, the status Open and then the
        // message on consecutive lines.
        waitFor(() -> allText(view(dashboard, R.id.rvTicketHistory)).startsWith("Wallet\nOpen\n" + message + "\n"));
        // records is fetched twice here. The last ticket record must carry exactly what was
        // entered.
        Map<String, Object> ticket = backend.records(USER, "ticket").get(backend.records(USER, "ticket").size() - 1);
        assertEquals("Wallet", ticket.get("service"));
        assertEquals(message, ticket.get("message"));

        // without a connection the ticket is not sent, and the agent is told so
        pick(service, "Wallet");
        type(view(dashboard, R.id.etMessage), message);
        // The port is kept so that the restarted backend listens where the app's client already
        // sends its requests.
        int port = backend.port();
        backend.stop();
        try {
            click(view(dashboard, R.id.btnSubmit));
            // The connection failure shows only as a toast, so the test polls until its text
            // appears.
            waitFor(() -> toastText() != null && toastText().contains("Failed to connect"));
        } finally {
            // Restarting in finally keeps a server up for later tests even if the wait fails. The
            // new instance replaces the backend field.
            backend = Backend.start(port);
        }
    }

    @Test
    public void activeServicesShowsEachService() {
        DashboardActivity dashboard = login();
        drawer(dashboard, R.id.ll_active_services);
        assertTrue(shown(dashboard) instanceof ActiveServiceFragment);
        RecyclerView list = (RecyclerView) view(dashboard, R.id.rvActiveServices);
        // The adapter is set once the services arrive. The count and the first two names are then
        // read from it and from its rows.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(allText(list).startsWith("AEPS\nMoney Transfer\n"));
    }

    @Test
    public void theCommissionPlanShowsTheRecordsOfTheChosenPlan() {
        DashboardActivity dashboard = login();
        drawer(dashboard, R.id.ll_commissions_plan);
        assertTrue(shown(dashboard) instanceof CommissionPlanFragment);
        // Before any choice, the plan field holds AEPS, so the first rows are its slabs. Each slab
        // shows its amount range and then its commission, with " %" on some values and not on
        // others.
        assertEquals("Rs. 100 - 999\n1\nRs. 1000 - 10000\n0.5 %\n", rows(dashboard, R.id.rvCommissionPlan));
        AutoCompleteTextView plan = (AutoCompleteTextView) view(dashboard, R.id.actvPlan);
        assertEquals("AEPS", plan.getText().toString());
        pick(plan, "Bill Payment");
        // Choosing a plan reloads the list. Waiting for the new first name avoids reading the old
        // AEPS rows.
        waitFor(() -> allText(view(dashboard, R.id.rvCommissionPlan)).startsWith("Electricity"));
        assertEquals("Electricity\n1\nFastag\n0\n", allText(view(dashboard, R.id.rvCommissionPlan)));
    }

    @Test
    public void theRechargeCommissionPlanListsEachOperator() {
        DashboardActivity dashboard = login();
        drawer(dashboard, R.id.ll_recharge_commissions_plan);
        assertTrue(shown(dashboard) instanceof RechargeCommissionFragment);
        // Each operator shows its name and then its commission. " %" appears on four of the values
        // but not on Tata Play's 5.
        assertEquals("Airtel\n2.5 %\nJio\n2 %\nVi\n3 %\nBSNL\n0 %\nTata Play\n5\n", rows(dashboard, R.id.rvCommissionPlanValue));
    }

    @Test
    public void thePrivacyPolicyShowsItsText() {
        DashboardActivity dashboard = login();
        drawer(dashboard, R.id.ll_privacy_policy);
        assertTrue(shown(dashboard) instanceof PrivacyPolicyFragment);
        assertEquals("Privacy Policy", text(dashboard, R.id.tvTitle));
        waitFor(() -> text(dashboard, R.id.tvDescription).contains("We never sell personal data."));
        // The description must show the sentence without any HTML paragraph tags left in the text.
        assertFalse(text(dashboard, R.id.tvDescription).contains("<p>"));
    }

    @Test
    public void theTermsAndConditionsShowTheirText() {
        DashboardActivity dashboard = login();
        drawer(dashboard, R.id.ll_terms_condition);
        assertTrue(shown(dashboard) instanceof TermAndConditionFragment);
        assertEquals("Terms & Conditions", text(dashboard, R.id.tvTitle));
        // The terms are loaded after the title is set, so only the description is waited for.
        waitFor(() -> text(dashboard, R.id.tvDescription).contains("Every transaction is final once the receipt is issued."));
    }
}
