package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.bbps.BBPSBillPaymentFragment;
import com.dalvitra.fragments.bbps.BBPSOperatorFragment;
import com.dalvitra.fragments.bbps.BBPSTransactionFragment;
import com.dalvitra.fragments.bbps2.BBPS2OperatorFragment;
import com.dalvitra.fragments.bbps2.BBPSHistoryFragment;

import org.junit.Test;

import java.util.Map;

/** Bill payment from the home tile: category, operator, fetch, pay, receipt; the history and its bill form. */
public class BillPaymentJobsTest extends ServiceJobsTest {

    static String text(DashboardActivity dashboard, int id) {
        return ((TextView) view(dashboard, id)).getText().toString();
    }

    static void openBillPayment(DashboardActivity dashboard) {
        backend.credit(USER, 3000, 0);
        tapTile(dashboard, R.id.rvMobileRecharge, 2);
        assertTrue(shown(dashboard) instanceof BBPS2OperatorFragment);
        waitForProfile(dashboard);
    }

    /**
     * A fresh 10-digit consumer number each call: 1000000000 plus at most 8999999998 after the
     * cast drops the fraction, so from 1000000000 up to 9999999998. This lets the history row and
     * the stored record be matched to this run's bill.
     */
    static String consumer() {
        return String.valueOf(1000000000L + (long) (Math.random() * 8999999999L));
    }

    @Test
    public void anElectricityBillIsFetchedPaidWithTheMpinAndShownInTheHistory() {
        DashboardActivity dashboard = login();
        openBillPayment(dashboard);
        // Fetching with nothing picked must stop at the first check, the missing category; the
        // toast text is trimmed before comparing.
        click(view(dashboard, R.id.btnFetchBill));
        assertEquals("Please Select Category", toastText().trim());
        pick(view(dashboard, R.id.atvCategory), 0);
        assertEquals("Electricity", text(dashboard, R.id.atvCategory));
        pick(view(dashboard, R.id.atvSelectServiceOperator), 0);
        assertEquals("Jaipur Vidyut Vitran Nigam Ltd", text(dashboard, R.id.atvSelectServiceOperator));
        click(view(dashboard, R.id.btnFetchBill));
        assertEquals("Please Enter CA Number", toastText().trim());

        String ca = consumer();
        type(view(dashboard, R.id.etCaNumber), ca);
        click(view(dashboard, R.id.btnFetchBill));
        waitFor(() -> view(dashboard, R.id.llBillDetail).getVisibility() == View.VISIBLE);
        assertTrue(text(dashboard, R.id.tvCustomerName).matches("Name: \\w+ \\w+"));
        // The fetched due is kept as a string. The amount is then raised to 999999 so that paying
        // hits the balance check, and the due is typed back before the real payment.
        String due = text(dashboard, R.id.etAmount);
        type(view(dashboard, R.id.etAmount), "999999");
        click(view(dashboard, R.id.btnPayBill));
        assertEquals("Your Wallet Balance Is Insufficient.", toastText().trim());

        type(view(dashboard, R.id.etAmount), due);
        // The balance is read just before paying, so the later check proves the wallet fell by
        // exactly the due amount.
        double balance = backend.balance(USER);
        click(view(dashboard, R.id.btnPayBill));
        enterMpin(MPIN);
        waitFor(() -> shown(dashboard) instanceof BBPSTransactionFragment);
        // The receipt adds two decimals to the due, so a due of "450" must show as "₹ 450.00".
        assertEquals("₹ " + due + ".00", text(dashboard, R.id.tvAmount));
        assertTrue(allText(shown(dashboard).requireView()).contains("Payment Successful"));
        assertTrue(downloadReceipt(dashboard).getName().startsWith("BBPS_Service_"));
        Map<String, Object> bill = last("bbps");
        assertEquals(ca, bill.get("canumber"));
        assertEquals(balance - Double.parseDouble(due), backend.balance(USER), 0.001);

        // Going back must land on the operator screen with the category still chosen. Category and
        // operator are picked again before the history is opened.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> shown(dashboard) instanceof BBPS2OperatorFragment);
        assertEquals("Electricity", text(dashboard, R.id.atvCategory));
        pick(view(dashboard, R.id.atvCategory), 0);
        pick(view(dashboard, R.id.atvSelectServiceOperator), 0);
        click(view(dashboard, R.id.tvBillHistory));
        assertTrue(shown(dashboard) instanceof BBPSHistoryFragment);
        RecyclerView history = view(dashboard, R.id.rvHistory);
        waitFor(() -> history.getLayoutManager() != null && history.getLayoutManager().findViewByPosition(0) != null);
        String row = allText(history.getLayoutManager().findViewByPosition(0));
        assertTrue(row, row.contains(ca) && row.contains((String) bill.get("txnId")));
    }

    @Test
    public void theHistoryLeadsToTheBillFormOfAServiceWithTheOperatorsFieldsWhereABillIsPaid() {
        giveLocation();
        DashboardActivity dashboard = login();
        openBillPayment(dashboard);
        click(view(dashboard, R.id.tvBillHistory));
        pick(view(dashboard, R.id.atvService), 0);
        waitFor(() -> shown(dashboard) instanceof BBPSOperatorFragment);
        assertEquals("Electricity", text(dashboard, R.id.tvServiceTitle));
        // The second operator brings two input fields into parentLayout, and the wait confirms
        // both are built before typing.
        pick(view(dashboard, R.id.atvSelectServiceOperator), 1);
        assertEquals("Maharashtra State Electricity Distribution", text(dashboard, R.id.atvSelectServiceOperator));
        ViewGroup fields = view(dashboard, R.id.parentLayout);
        waitFor(() -> fields.getChildCount() == 2);
        // a blank first field is sent blank, not filled with the second
        type(fields.getChildAt(1).findViewById(R.id.etTitleField), "4637");
        click(view(dashboard, R.id.btnServiceProceed));
        BankingTest.answerAlert("The name 0 field is required.");
        String ca = "20" + consumer();
        type(fields.getChildAt(0).findViewById(R.id.etTitleField), ca);
        type(fields.getChildAt(1).findViewById(R.id.etTitleField), "4637");
        click(view(dashboard, R.id.btnServiceProceed));

        waitFor(() -> shown(dashboard) instanceof BBPSBillPaymentFragment);
        String due = text(dashboard, R.id.etBillAmount);
        double balance = backend.balance(USER);
        click(view(dashboard, R.id.btnPay));
        enterMpin(MPIN);
        waitFor(() -> shown(dashboard) instanceof BBPSTransactionFragment);
        assertEquals("₹ " + due + ".00", text(dashboard, R.id.tvAmount));
        // On this path the receipt shows the service title in capitals where the user name goes.
        assertEquals("ELECTRICITY", text(dashboard, R.id.tvRUserName));
        Map<String, Object> bill = last("bbps");
        assertEquals(ca, bill.get("canumber"));
        assertEquals("Maharashtra State Electricity Distribution", bill.get("operator"));
        assertEquals(balance - Double.parseDouble(due), backend.balance(USER), 0.001);
    }

    @Test
    public void anOperatorWithoutFieldsAfterOneWithFieldsFetchesTheBillByItsCaNumber() {
        DashboardActivity dashboard = login();
        openBillPayment(dashboard);
        click(view(dashboard, R.id.tvBillHistory));
        pick(view(dashboard, R.id.atvService), 0);
        waitFor(() -> shown(dashboard) instanceof BBPSOperatorFragment);
        pick(view(dashboard, R.id.atvSelectServiceOperator), 1);
        ViewGroup fields = view(dashboard, R.id.parentLayout);
        waitFor(() -> fields.getChildCount() == 2);
        // Switching from the operator with two fields to the fourth operator, which has none, must
        // show the plain CA number field instead.
        pick(view(dashboard, R.id.atvSelectServiceOperator), 3);
        assertEquals("Tata Power Delhi Distribution", text(dashboard, R.id.atvSelectServiceOperator));
        waitFor(() -> view(dashboard, R.id.tilCaNumber).isShown());
        // The CA number here is "4" and a 10-digit number, 11 digits in all; reaching the bill
        // payment screen is the whole check.
        type(view(dashboard, R.id.etCaNumber), "4" + consumer());
        click(view(dashboard, R.id.btnServiceProceed));
        waitFor(() -> shown(dashboard) instanceof BBPSBillPaymentFragment);
    }
}
