package com.dalvitra;

import static com.dalvitra.FundJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.HomeFragment;
import com.dalvitra.fragments.nsdl_agent.NsdlRegistrationFragment;

import org.junit.Test;

import java.util.Map;

/** Registering as a BC agent (the NSDL form). */
public class BcAgentTest extends AppTest {

    @Test
    public void theAgentRegistersAsABcAgentWithTheNsdlForm() {
        DashboardActivity dashboard = WalletJobsTest.loginAndSettle();
        // click asserts that its view is shown, so the BC agent row must be waited for before it
        // is tapped.
        waitFor(() -> view(dashboard, R.id.rlBcAgent).isShown());
        click(view(dashboard, R.id.rlBcAgent));
        assertTrue(shown(dashboard) instanceof NsdlRegistrationFragment);

        // Each row holds a field id name, the text to type, and the toast the tap of Next just
        // before must show. The rows follow the order of the form's checks, so a field can come
        // twice: "asha.store" fills the empty email, and the next tap then asks for a valid one.
        String[][] steps = {{"etShopName", "Asha Mobile Store", "Please Enter Shop Name"},
                {"etName", "Asha Verma", "Please Enter Name"},
                {"etEmailID", "asha.store", "Please Enter Email Id"},
                {"etEmailID", "asha.store@example.com", "Please Enter Valid Email"},
                {"etMobileNumber", "98765", "Please Enter Mobile Number"},
                {"etMobileNumber", "9876543210", "Please Enter 10 digit Mobile Number"},
                {"etPanNumber", "ABCDE1234F", "Please Enter PanCard Number"},
                {"etAddress", "12 Market Road", "Please Enter Address"},
                {"etState", "Rajasthan", "Please Enter State"},
                {"etCityName", "Jaipur", "Please Enter CityName"},
                {"etPinCode", "302001", "Please Enter PinCode"}};
        for (String[] step : steps) {
            click(view(dashboard, R.id.btnNext));
            assertEquals(step[2], latestToast());
            // The table holds id names rather than R fields, so each name is turned into a
            // resource id at run time.
            type(view(dashboard, dashboard.getResources().getIdentifier(step[0], "id", dashboard.getPackageName())), step[1]);
        }
        click(view(dashboard, R.id.etDateOfBirth));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Months count from zero here, so 4 is May and the field must then read 1990-05-15.
        picker.updateDate(1990, 4, 15);
        assertEquals(dashboard.getColor(R.color.app_color), picker.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(dashboard.getColor(R.color.app_color), picker.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-05-15", ((TextView) view(dashboard, R.id.etDateOfBirth)).getText().toString());

        click(view(dashboard, R.id.btnNext));
        assertEquals("Agent registration submitted successfully.", alert());
        Map<String, Object> agent = FundJobsTest.last(backend.records(USER, "nsdl"));
        assertEquals("Asha Mobile Store", agent.get("shopname"));
        assertEquals("ABCDE1234F", agent.get("pannumber"));
        assertEquals("1990-05-15", agent.get("date_of_birth"));
        assertEquals("pending", agent.get("status"));
        click(dialog().findViewById(R.id.btnAction));
        waitFor(() -> shown(dashboard) instanceof HomeFragment);
    }
}
