/*
 * Robolectric tests for the profile tab, each starting from login and reaching a screen through
 * profileRow, which taps the bottom navigation item and then a row by view id. Results are read
 * back from the backend through user, the "user" map of the agent's profile, and from local
 * storage, the clipboard and the intents the activity started. save fills the personal information
 * form and returns only after the success dialog has been answered. cropPicked walks a picture
 * through the source dialog, the picker result and the crop activity, passing each result back to
 * the dashboard in that order, and returns the cropped image's Uri.
 */
package com.dalvitra;

import static com.dalvitra.AccountJobsTest.text;
import static com.dalvitra.AccountJobsTest.view;
import static com.dalvitra.KycJobsTest.answerDialog;
import static com.dalvitra.KycJobsTest.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.fragments.SupportFragment;
import com.dalvitra.fragments.profile.CertificateFragment;
import com.dalvitra.fragments.profile.IdCardFragment;
import com.dalvitra.fragments.profile.PersonalInfoFragment;
import com.dalvitra.fragments.profile.ProfileFragment;
import com.dalvitra.fragments.profile.RewardsFragment;
import com.dalvitra.storage.StorageUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Random;

/** The profile tab: personal information and photo, certificate, ID card, rewards, sharing, support. */
public class ProfileJobsTest extends AppTest {

    /** Opens the profile tab and taps the row. */
    static void profileRow(DashboardActivity dashboard, int row) {
        // Goes through the bottom navigation each time, so a test can call this from any screen;
        // the row argument is a view id, not a list position.
        click(dashboard.findViewById(R.id.profile));
        assertTrue(shown(dashboard) instanceof ProfileFragment);
        click(view(dashboard, row));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> user(String who) {
        // The cast is unchecked; a profile without a "user" entry gives null.
        return (Map<String, Object>) backend.profile(who).get("user");
    }

    /** Fills the personal information and saves it. */
    static void save(DashboardActivity dashboard, String name, String email, String mobile, String mpin, String address) {
        type(view(dashboard, R.id.etFirstName), name);
        type(view(dashboard, R.id.etEmail), email);
        type(view(dashboard, R.id.etMobileNumber), mobile);
        type(view(dashboard, R.id.etMPIN), mpin);
        type(view(dashboard, R.id.etAddress), address);
        click(view(dashboard, R.id.btnSave));
        // Answering the success dialog means the backend has saved the form by the time this
        // returns.
        answerDialog("Profile updated successfully.");
    }

    @Test
    public void personalInformationIsEditedAfterEachFieldIsChecked() {
        DashboardActivity dashboard = login();
        profileRow(dashboard, R.id.clPersonalInformation);
        assertTrue(shown(dashboard) instanceof PersonalInfoFragment);
        // The MPIN field filling up with the known MPIN shows the profile has loaded; without this
        // wait, the loop below would save empty fields as the values to restore.
        waitFor(() -> text(dashboard, R.id.etMPIN).equals(MPIN));
        assertEquals("12 Market Road, Jaipur", text(dashboard, R.id.etAddress));
        // Each row holds a field id, a bad value and the message that refusing the save must show.
        Object[][] mistakes = {
                {R.id.etFirstName, "", "Please Enter Your Full Name"},
                {R.id.etEmail, "", "Please Enter Email"},
                {R.id.etEmail, "asha@", "Please Enter Valid Email"},
                {R.id.etMobileNumber, "", "Please Enter Mobile Number"},
                {R.id.etMobileNumber, "98765", "Please Enter 10 digit Mobile Number"},
                {R.id.etMPIN, "", "Please Enter MPIN"},
                {R.id.etMPIN, "1234", "Please Enter 6 digit MPIN"}};
        for (Object[] mistake : mistakes) {
            // Saves the field's value, enters the bad one, checks the refusal and puts the value
            // back, so each case has exactly one wrong field.
            String before = text(dashboard, (int) mistake[0]);
            type(view(dashboard, (int) mistake[0]), (String) mistake[1]);
            refused(dashboard, R.id.btnSave, (String) mistake[2]);
            type(view(dashboard, (int) mistake[0]), before);
        }

        save(dashboard, "Asha Rani Verma", "asha.rani@example.com", "9876500001", "246810", "7 Lake Road, Udaipur");
        // The MPIN kept on the device is not empty and does not hold the new MPIN in plain digits.
        String kept = StorageUtil.getInstance(dashboard).getString("KEY_USER_MPIN_NUMBER");
        assertTrue(!kept.isEmpty() && !kept.contains("246810"));
        Map<String, Object> user = user(USER);
        assertEquals("Asha Rani Verma", user.get("name"));
        assertEquals("asha.rani@example.com", user.get("email"));
        assertEquals("9876500001", user.get("mobile"));
        assertEquals("246810", user.get("mpin"));
        // The address is kept as a nested map, with the line under "user_address".
        assertEquals("7 Lake Road, Udaipur", ((Map<?, ?>) user.get("address")).get("user_address"));

        // Restores the first values, including MPIN, so tests run after this one log in and read
        // the profile they expect.
        save(dashboard, "Asha Verma", "asha@example.com", "9876543210", MPIN, "12 Market Road, Jaipur");
        assertEquals(MPIN, user(USER).get("mpin"));
    }

    /** Answers the camera or gallery intent, then crops in the uCrop stand-in and returns its result: the cropped image. */
    static Uri cropPicked(DashboardActivity dashboard, int option, String action, Intent picked) {
        // The add-photo button opens a list dialog; the tests pass 0 for the camera and 1 for the
        // gallery.
        click(view(dashboard, R.id.imgAddProfile));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        ShadowActivity.IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(action, pick.intent.getAction());
        // The picker's answer is given directly, and the app then starts the crop activity for a
        // result.
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        ShadowActivity.IntentForResult cropIntent = shadowOf(dashboard).getNextStartedActivityForResult();
        // The crop screen must be UCropActivity, reached through an explicit component.
        assertEquals(UCropActivity.class.getName(), cropIntent.intent.getComponent().getClassName());
        // Builds and runs the crop activity from the intent the app sent, so it reads the same
        // source and output.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // Reaches the confirm control by position, as the second child of the second child of the
        // content root; a change to the crop layout breaks this step.
        click(((ViewGroup) root.getChildAt(1)).getChildAt(1));
        // A finishing activity shows the crop completed and set its result before the result is
        // read.
        assertTrue(crop.isFinishing());
        // Hands the crop's result code and intent back to the dashboard, as if the activity had
        // returned.
        shadowOf(dashboard).receiveResult(cropIntent.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return UCrop.getOutput(shadowOf(crop).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCameraPhotoIsCroppedAndUploadedAndATooLargeGalleryImageIsRefused() throws Exception {
        DashboardActivity dashboard = login();
        // With the camera permission granted, the camera option starts the capture intent
        // directly.
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profileRow(dashboard, R.id.clPersonalInformation);
        waitFor(() -> text(dashboard, R.id.etMPIN).equals(MPIN));
        // The photo field before the upload, possibly null, for the change check below.
        Object before = user(USER).get("profile");

        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // A solid 0xFF3366CC fill has blue 0xCC and red 0x33, a gap of 0x99, well above the 0x60
        // the image check needs.
        photo.eraseColor(0xFF3366CC);
        // ACTION_IMAGE_CAPTURE returns its picture as a Bitmap under the "data" extra, which is
        // how this answer is built.
        Uri cropped = cropPicked(dashboard, 0, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", photo));
        // toastText can be null before the toast is shown, and its text is trimmed before
        // comparing.
        waitFor(() -> "Profile image updated successfully.".equals(toastText() == null ? null : toastText().trim()));
        assertTrue(new File(cropped.getPath()).exists());
        ImageView shownPhoto = (ImageView) view(dashboard, R.id.imgProfile);
        waitFor(() -> {
            // Samples only the centre pixel, which the crop keeps inside the photo.
            Bitmap shown = ((BitmapDrawable) shownPhoto.getDrawable()).getBitmap();
            int center = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.blue(center) - Color.red(center) > 0x60; // the photo's blue, not the grey placeholder
        });
        Object uploaded = user(USER).get("profile");
        assertNotNull(uploaded);
        assertNotEquals(before, uploaded);

        // 2048 by 2048 gives 4,194,304 pixels of random opaque colour; random pixels barely
        // compress, so the PNG is several megabytes, and the fixed seed 1 makes the same file
        // every run.
        int size = 2048;
        int[] noise = new int[size * size];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        File big = new File(dashboard.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(big)) {
            Bitmap.createBitmap(noise, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery image also passes through the crop before it is refused as too large.
        cropPicked(dashboard, 1, MediaStore.ACTION_PICK_IMAGES, new Intent().setData(Uri.fromFile(big)));
        answerDialog("The selected image is too large. Please choose a smaller image.");
        // The refused image leaves the uploaded photo in the backend as it was.
        assertEquals(uploaded, user(USER).get("profile"));
    }

    @Test
    public void theCertificateShowsTheAgentAndTheSupportContacts() {
        DashboardActivity dashboard = login();
        profileRow(dashboard, R.id.clCertificate);
        assertTrue(shown(dashboard) instanceof CertificateFragment);
        // Waits for the agent's name to load, then compares the other lines with the backend's
        // values.
        waitFor(() -> text(dashboard, R.id.tvUserName).equals(user(USER).get("name")));
        assertEquals("Mobile: " + user(USER).get("mobile"), text(dashboard, R.id.tvMobile));
        assertEquals("Email: " + user(USER).get("email"), text(dashboard, R.id.tvEmail));
        assertEquals("12 Market Road, Jaipur", text(dashboard, R.id.tvAddress));
        // The support contacts are waited for on their own, as they can show later than the
        // agent's details.
        waitFor(() -> text(dashboard, R.id.tvSupportEmail).equals("Support: support@example.com"));
        assertEquals("Phone: 9000000000", text(dashboard, R.id.tvSupportMobile));
    }

    @Test
    public void theIdCardShowsTheAgent() {
        DashboardActivity dashboard = login();
        profileRow(dashboard, R.id.clIdentifyCard);
        assertTrue(shown(dashboard) instanceof IdCardFragment);
        waitFor(() -> text(dashboard, R.id.tvName).equals(user(USER).get("name")));
        assertEquals("Mobile: " + user(USER).get("mobile"), text(dashboard, R.id.tvMobile));
        assertEquals("Email: " + user(USER).get("email"), text(dashboard, R.id.tvEmail));
        assertEquals("12 Market Road, Jaipur", text(dashboard, R.id.tvAddress));
    }

    @Test
    public void theReferralCodeIsCopiedAndShared() {
        DashboardActivity dashboard = login();
        profileRow(dashboard, R.id.clRewards);
        assertTrue(shown(dashboard) instanceof RewardsFragment);
        // The referral code shown is the agent's user id.
        waitFor(() -> text(dashboard, R.id.tvCopyReferralCodeValue).equals(USER));
        assertEquals("Share your code DV1001 with other agents and earn a reward when they join.", text(dashboard, R.id.tvOtherAndRewardsMsg));

        click(view(dashboard, R.id.llCopyCode));
        ClipboardManager clipboard = (ClipboardManager) dashboard.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the code on the clipboard as the first item of the primary clip.
        assertEquals(USER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(view(dashboard, R.id.btnInvite));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent under EXTRA_INTENT, and its text must name the
        // agent's code.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Join now using my referral code: DV1001!"));
    }

    @Test
    public void shareAppSendsTheApk() {
        DashboardActivity dashboard = login();
        profileRow(dashboard, R.id.clShare);
        // Tapping the share row starts the chooser at once, with no dialog before it.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The APK MIME type with a content Uri from the app's file provider authority lets the
        // receiving app read the file through a permission grant.
        assertEquals("application/vnd.android.package-archive", share.getType());
        Uri apk = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", apk.getScheme());
        assertEquals("com.dalvitra.fileprovider", apk.getAuthority());
    }

    @Test
    public void whatsAppOpensAChatWithSupport() {
        DashboardActivity dashboard = login();
        profileRow(dashboard, R.id.clWhatsApp);
        waitFor(() -> {
            // The first tap may start nothing, so the row is tapped again until an activity has
            // been started.
            click(view(dashboard, R.id.clWhatsApp));
            return shadowOf(dashboard).peekNextStartedActivity() != null;
        });
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=9000000000", chat.getDataString());
    }

    @Test
    public void complaintOpensTheSupportTab() {
        DashboardActivity dashboard = login();
        profileRow(dashboard, R.id.clComplaint);
        assertTrue(shown(dashboard) instanceof SupportFragment);
        // The complaint row also moves the bottom navigation's selection to the support item.
        assertEquals(R.id.support, ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
    }
}
