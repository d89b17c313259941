/*
 * Walks the KYC flows as an agent would: the manual form checked field by field and then four
 * document uploads with a size limit, the digital form where Aadhaar and PAN must each be verified
 * before it can be submitted, and the status screen of an agent whose KYC is complete. Fresh
 * agents come from registerAgent so the first two tests start without KYC. Each flow ends on the
 * status screen and is checked against the profile the backend holds.
 */
package com.dalvitra;

import static com.dalvitra.AccountJobsTest.drawer;
import static com.dalvitra.AccountJobsTest.text;
import static com.dalvitra.AccountJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.kyc.EkycFormFragment;
import com.dalvitra.fragments.kyc.EkycShowStatusFragment;
import com.dalvitra.fragments.kyc.digital.DigitalEkycFormFragment;
import com.dalvitra.fragments.kyc.digital.DigitalKycOptionFragment;
import com.dalvitra.storage.StorageUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Manual KYC, digital KYC with Aadhaar and PAN verification, the KYC status screen. */
public class KycJobsTest extends AppTest {

    /** Answers the image picker that the app started with a file of the given size. */
    static void pickImage(Activity activity, String name, int size) throws Exception {
        // The app must have started ACTION_GET_CONTENT; the result hands back a file URI to a file
        // written in the cache directory.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = new File(activity.getCacheDir(), name);
        // The content is only zero bytes; the tests vary only the file's length.
        Files.write(file.toPath(), new byte[size]);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Taps the button and expects the toast. */
    static void refused(DashboardActivity dashboard, int button, String toast) {
        click(view(dashboard, button));
        assertEquals(toast, toastText().trim());
    }

    /** Waits for the app's message dialog, checks its text and taps its button. */
    static void answerDialog(String message) {
        // Waits for a showing dialog that contains the app's tvMessage view, so a date picker or
        // other dialog does not satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        click(dialog.findViewById(R.id.btnAction));
    }

    @Test
    public void theManualKycChecksEachFieldAndDocumentThenShowsTheApprovedStatus() throws Exception {
        String user = registerAgent("Manu", null);
        DashboardActivity dashboard = login(user, PASSWORD);
        drawer(dashboard, R.id.ll_kyc_manual);
        assertTrue(shown(dashboard) instanceof EkycFormFragment);
        // Each row: field id, the toast expected while that field is empty, the value to type; a
        // null value marks the date field, which is filled through its picker.
        Object[][] fields = {
                {R.id.etName, "Please Enter Full Name", "Manu Agent"},
                {R.id.etEmail, "Please Enter Valid Email", "manu@example.org"},
                {R.id.etMobile, "Please Enter 10 Digit Mobile Number", "9123456780"},
                {R.id.etDateOfBirth, "Please Select Date Of Birth", null},
                {R.id.etAadhaarNumber, "Please Enter 12 Digit Aadhaar Number", "234567890123"},
                {R.id.etPanNumber, "Please Enter Valid PAN Number", "ABCDE1234F"},
                {R.id.etAddress, "Please Enter Address", "4 Station Road"},
                {R.id.etState, "Please Enter State", "Rajasthan"},
                {R.id.etCity, "Please Enter City", "Jaipur"},
                {R.id.etPinCode, "Please Enter 6 Digit Pin Code", "302001"}};
        for (Object[] field : fields) {
            // Each click must name exactly the next empty field, so the rows follow the form's
            // check order.
            refused(dashboard, R.id.btnNext, (String) field[1]);
            if (field[2] != null) {
                type(view(dashboard, (int) field[0]), (String) field[2]);
            } else {
                click(view(dashboard, R.id.etDateOfBirth));
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePicker months count from zero, so 4 is May and the field shows 1990-05-15.
                picker.updateDate(1990, 4, 15);
                click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
                assertEquals("1990-05-15", text(dashboard, R.id.etDateOfBirth));
            }
        }
        click(view(dashboard, R.id.btnNext));

        int[] documents = {R.id.tvAadhaarFront, R.id.tvAadhaarBack, R.id.tvPanCard, R.id.tvPhoto};
        click(view(dashboard, R.id.tvAadhaarFront));
        // 3 * 1024 * 1024 = 3,145,728 bytes is refused with a toast; the 2000-byte files below are
        // accepted.
        pickImage(dashboard, "front.jpg", 3 * 1024 * 1024);
        assertEquals("The selected image is too large. Please choose a smaller image.", toastText().trim());
        // The refused picture leaves the Aadhaar front unset, so Submit names it.
        refused(dashboard, R.id.btnSubmit, "Please Choose Aadhaar Front Image");
        String[] names = {"front.jpg", "back.jpg", "pan.jpg", "photo.jpg"};
        // documents and names are paired by index; front.jpg is written again at 2000 bytes,
        // replacing the large file.
        for (int i = 0; i < documents.length; i++) {
            click(view(dashboard, documents[i]));
            pickImage(dashboard, names[i], 2000);
        }
        // A picked document's label shows its file name.
        assertEquals("Aadhaar Front: front.jpg", text(dashboard, R.id.tvAadhaarFront));
        click(view(dashboard, R.id.btnSubmit));
        answerDialog("KYC submitted successfully. It is pending approval.");

        waitFor(() -> shown(dashboard) instanceof EkycShowStatusFragment);
        waitFor(() -> text(dashboard, R.id.tvKycStatus).equals("Completed"));
        waitFor(() -> text(dashboard, R.id.tvName).equals("Name: Manu Agent"));
        // The manual KYC comes back completed, while the digital one below stays pending.
        assertEquals("completed", backend.profile(user).get("kyc"));
    }

    @Test
    public void theDigitalKycVerifiesAadhaarAndPanBeforeItIsSubmitted() throws Exception {
        String user = registerAgent("Digi", null);
        DashboardActivity dashboard = login(user, PASSWORD);
        drawer(dashboard, R.id.ll_kyc_digital);
        assertTrue(shown(dashboard) instanceof DigitalKycOptionFragment);
        click(view(dashboard, R.id.cvDigitalKyc));
        assertTrue(shown(dashboard) instanceof DigitalEkycFormFragment);
        // The name is filled in from the agent's profile when the form loads.
        waitFor(() -> text(dashboard, R.id.etName).equals("Digi Agent"));

        refused(dashboard, R.id.btnSubmit, "Please Verify Aadhaar Number");
        // Eleven digits: Submit still wants verification and Verify refuses the length.
        type(view(dashboard, R.id.etAadhaarNumber), "23456789012");
        refused(dashboard, R.id.btnSubmit, "Please Verify Aadhaar Number");
        refused(dashboard, R.id.btnVerifyAadhaar, "Please Enter 12 Digit Aadhaar Number");
        // Twelve digits, but the verifier rejects this number and the status line carries the
        // rejection.
        type(view(dashboard, R.id.etAadhaarNumber), "123456789012");
        click(view(dashboard, R.id.btnVerifyAadhaar));
        waitFor(() -> text(dashboard, R.id.tvAadhaarStatus).endsWith("is not a valid Aadhaar number."));
        type(view(dashboard, R.id.etAadhaarNumber), "234567890123");
        click(view(dashboard, R.id.btnVerifyAadhaar));
        waitFor(() -> text(dashboard, R.id.tvAadhaarStatus).equals("Verified"));

        refused(dashboard, R.id.btnSubmit, "Please Verify PAN Number");
        // Ten characters ending in a digit, not the PAN pattern of five letters, four digits and
        // one letter.
        type(view(dashboard, R.id.etPanNumber), "ABCDE12345");
        refused(dashboard, R.id.btnSubmit, "Please Verify PAN Number");
        refused(dashboard, R.id.btnVerifyPan, "Please Enter Valid PAN Number");
        // Lowercase letters are accepted by PAN verification.
        type(view(dashboard, R.id.etPanNumber), "abcde1234f");
        click(view(dashboard, R.id.btnVerifyPan));
        waitFor(() -> text(dashboard, R.id.tvPanStatus).equals("Verified"));

        // With both numbers verified, Submit checks the address and then the pin code.
        refused(dashboard, R.id.btnSubmit, "Please Enter Address");
        type(view(dashboard, R.id.etAddress), "9 Lake View, Udaipur");
        refused(dashboard, R.id.btnSubmit, "Please Enter 6 Digit Pin Code");
        type(view(dashboard, R.id.etPinCode), "313001");
        click(view(dashboard, R.id.btnSubmit));
        answerDialog("KYC submitted successfully. It is pending approval.");

        waitFor(() -> shown(dashboard) instanceof EkycShowStatusFragment);
        waitFor(() -> text(dashboard, R.id.tvKycStatus).equals("Pending"));
        assertEquals("pending", backend.profile(user).get("kyc"));
    }

    @Test
    public void aCompletedKycOpensTheStatusScreen() {
        DashboardActivity dashboard = login();
        StorageUtil storage = StorageUtil.getInstance(dashboard);
        // The stored KYC status is filled after login; waiting for completed makes the drawer
        // entry open the status screen instead of a form.
        waitFor(() -> storage.getString("KEY_KYC_STATUS").equals("completed"));
        drawer(dashboard, R.id.ll_kyc_digital);
        assertTrue(shown(dashboard) instanceof EkycShowStatusFragment);
        // The status fields load asynchronously; once the email is shown the others are read
        // directly.
        waitFor(() -> text(dashboard, R.id.tvEmail).equals("Email: asha@example.com"));
        assertEquals("Completed", text(dashboard, R.id.tvKycStatus));
        assertEquals("Name: Asha Verma", text(dashboard, R.id.tvName));
        assertEquals("Mobile: 9876543210", text(dashboard, R.id.tvMobile));
    }
}
