/*
 * Collects a manual KYC submission in two sections of one layout. The personal-details scroll view
 * is validated first and then hidden in favour of the document section, where the user picks four
 * images through the system content picker. The picked files are kept in documents by slot, and
 * documentIndex records which slot the next picker result fills. On submit, the ten text fields
 * and four images go as one multipart form through UserKycPresenter. A successful reply leads,
 * after the user taps Ok, to a KYC status fetch; that status is saved and EkycShowStatusFragment
 * then replaces this screen.
 */
package com.dalvitra.fragments.kyc;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.UserKycPresenter;
import com.dalvitra.databinding.FragmentEkycFormBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.FormHelper;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IUserKycView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.KycDataModal;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.FileUtil;
import com.dalvitra.utils.Utility;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Manual KYC in two steps: the personal details (fragment_ekyc_form), then the document images
 * (the included fragment_ekyc_detail_form). After the submission the KYC status is fetched,
 * stored and shown.
 */
public class EkycFormFragment extends Fragment implements IUserKycView {

    /**
     * Multipart keys for the text fields. submitKyc pairs them by position with its fieldViews
     * array, so this order must match that array; for example, index 4 pairs aadhaar_number with
     * etAadhaarNumber.
     */
    static final String[] FIELDS = {"name", "email", "mobile", "dob", "aadhaar_number", "pan_number", "address", "state", "city", "pincode"};
    /**
     * Multipart keys for the images, indexed like documents and documentViews: slot 0 is the
     * Aadhaar front and slot 3 is the photo.
     */
    static final String[] DOCUMENT_FIELDS = {"aadhaar_front", "aadhaar_back", "pan_card", "photo"};
    /**
     * Labels for the same four slots, used in the picked-file caption and in the missing-image
     * toast.
     */
    static final String[] DOCUMENT_NAMES = {"Aadhaar Front", "Aadhaar Back", "PAN Card", "Photo"};

    FragmentEkycFormBinding binding;
    Activity activity;
    UserKycPresenter presenter;
    /**
     * Holds one picked file per document slot. A null entry means that image is still missing, and
     * submitKyc refuses to send while any entry is null.
     */
    final File[] documents = new File[4];
    TextView[] documentViews;
    /**
     * Slot chosen by the last tap on a document row. onImagePicked reads it when the picker
     * returns, which is how a result is tied to the row that launched it.
     */
    int documentIndex;

    /**
     * Registered as a field initializer, during construction, because AndroidX requires result
     * launchers to be registered before the fragment is created. The callback receives a null Uri
     * when the user cancels.
     */
    private final ActivityResultLauncher<String> imageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_ekyc_form, container, false));
        activity = getActivity();
        presenter = new UserKycPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.etDateOfBirth.setOnClickListener(view -> FormHelper.pickDate(activity, binding.etDateOfBirth));
        binding.btnNext.setOnClickListener(view -> {
            // Only a form that passes every check moves on to the documents section.
            if (isPersonalDetailValid()) showDocuments(true);
        });
        binding.detailForm.btnBack.setOnClickListener(view -> showDocuments(false));
        binding.detailForm.btnSubmit.setOnClickListener(view -> submitKyc());
        documentViews = new TextView[]{binding.detailForm.tvAadhaarFront, binding.detailForm.tvAadhaarBack,
                binding.detailForm.tvPanCard, binding.detailForm.tvPhoto};
        for (int i = 0; i < documentViews.length; i++) {
            // Copy of the loop counter, because the lambda needs an effectively final value. This
            // lets each row remember its own slot.
            int index = i;
            documentViews[i].setOnClickListener(view -> {
                documentIndex = index;
                imageLauncher.launch("image/*");
            });
        }

        // The profile only feeds the header. Without a connection the form can still be filled in,
        // but a network alert is shown.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    /**
     * The && chain stops at the first field that fails, so the user is told about one field at a
     * time. The PAN pattern carries (?i), so abcde1234f passes as well as ABCDE1234F, and the text
     * is later sent in whatever case was typed.
     */
    private boolean isPersonalDetailValid() {
        return FormHelper.isValid(activity, binding.etName, ".+", "Please Enter Full Name")
                && FormHelper.isValid(activity, binding.etEmail, Patterns.EMAIL_ADDRESS.pattern(), getString(R.string.please_enter_valid_email))
                && FormHelper.isValid(activity, binding.etMobile, "[0-9]{10}", "Please Enter 10 Digit Mobile Number")
                && FormHelper.isValid(activity, binding.etDateOfBirth, ".+", "Please Select Date Of Birth")
                && FormHelper.isValid(activity, binding.etAadhaarNumber, "[0-9]{12}", "Please Enter 12 Digit Aadhaar Number")
                && FormHelper.isValid(activity, binding.etPanNumber, "(?i)[A-Z]{5}[0-9]{4}[A-Z]", "Please Enter Valid PAN Number")
                && FormHelper.isValid(activity, binding.etAddress, ".+", "Please Enter Address")
                && FormHelper.isValid(activity, binding.etState, ".+", "Please Enter State")
                && FormHelper.isValid(activity, binding.etCity, ".+", "Please Enter City")
                && FormHelper.isValid(activity, binding.etPinCode, "[0-9]{6}", "Please Enter 6 Digit Pin Code");
    }

    /**
     * Swaps the two sections. The personal fields keep their text while hidden, so Back returns to
     * them unchanged.
     */
    private void showDocuments(boolean show) {
        binding.svPersonalDetail.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.detailForm.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onImagePicked(Uri uri) {
        // A cancelled pick leaves the slot holding whatever it had before.
        if (uri == null) return;
        try {
            // Copies the content Uri into a File. Any exception while reading it is caught below
            // and reported with a toast, leaving the slot unchanged.
            File file = FileUtil.from(activity, uri);
            // A file that fails the size check is not stored, so an earlier valid choice for the
            // slot survives.
            if (Utility.checkImageFileSize(file)) {
                documents[documentIndex] = file;
                documentViews[documentIndex].setText(DOCUMENT_NAMES[documentIndex] + ": " + file.getName());
            } else {
                new CustomToastNotification(activity, getString(R.string.imageSizeErrorMsg));
            }
        } catch (Exception e) {
            new CustomToastNotification(activity, "Unable To Read The Image");
        }
    }

    private void submitKyc() {
        // Checks the slots in order and stops at the first empty one. If slots 1 and 3 are both
        // missing, the toast names only Aadhaar Back.
        for (int i = 0; i < documents.length; i++) {
            if (documents[i] == null) {
                new CustomToastNotification(activity, "Please Choose " + DOCUMENT_NAMES[i] + " Image");
                return;
            }
        }
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Same order as FIELDS, because both arrays are walked with one index.
            EditText[] fieldViews = {binding.etName, binding.etEmail, binding.etMobile, binding.etDateOfBirth, binding.etAadhaarNumber,
                    binding.etPanNumber, binding.etAddress, binding.etState, binding.etCity, binding.etPinCode};
            for (int i = 0; i < FIELDS.length; i++) {
                // Values are trimmed but otherwise sent as typed.
                builder.addFormDataPart(FIELDS[i], String.valueOf(fieldViews[i].getText()).trim());
            }
            for (int i = 0; i < documents.length; i++) {
                // Each image goes as a file part under its slot key, carrying the file name and a
                // body read from the File.
                builder.addFormDataPart(DOCUMENT_FIELDS[i], documents[i].getName(), RequestBody.create(documents[i], MultipartBody.FORM));
            }
            presenter.userKycDetail(activity, builder.build(), Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onUserKycSuccess(BaseResponse body) {
        if (body == null) return;
        new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
            // The status is fetched only after Ok, and only when the backend accepted the
            // submission. A rejection just shows its message and leaves the form as it is.
            if (body.isStatus()) presenter.getKycData(activity, Utility.getHeader(activity), true);
        });
    }

    @Override
    public void onKycDataSuccess(KycDataModal body) {
        // The stored status is overwritten only when the reply carries one; otherwise the earlier
        // stored value stays.
        if (body != null && body.getStatus() && body.getData() != null && body.getData().getStatus() != null) {
            StorageUtil.getInstance(activity).saveString("KEY_KYC_STATUS", body.getData().getStatus());
        }
        // Navigation happens even when the reply has no usable status, so the status screen starts
        // from whatever is stored.
        getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, new EkycShowStatusFragment()).commit();
    }

    @Override
    public void onFailed() {
        new CustomToastNotification(activity, "Unable To Get KYC Status");
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
