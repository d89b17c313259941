/*
 * Runs digital KYC. Data from the backend pre-fills name, email and mobile, then the Aadhaar and
 * PAN numbers are each sent with the name for online verification. Each request records the number
 * it sent, and a positive verdict copies that number into the matching verified field. createKyc
 * submits only when both verified numbers still match the current input, and it sends the verified
 * copies rather than the field text. After the user confirms a successful creation,
 * EkycShowStatusFragment replaces this screen.
 */
package com.dalvitra.fragments.kyc.digital;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.DigitalKycPresenter;
import com.dalvitra.databinding.FragmentDigitalEkycFormBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.FormHelper;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.fragments.kyc.EkycShowStatusFragment;
import com.dalvitra.interfaces.IDigitalKycView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DigitalKycUserDataModel;
import com.dalvitra.models.DigitalKycVerificationDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Digital KYC form: the user's data is pre-filled, the Aadhaar and PAN numbers are verified by the
 * backend, and the KYC is created from the verified numbers; then the KYC status is shown.
 */
public class DigitalEkycFormFragment extends Fragment implements IDigitalKycView {

    FragmentDigitalEkycFormBinding binding;
    Activity activity;
    DigitalKycPresenter presenter;
    /**
     * The numbers as sent for verification, and the numbers the backend verified.
     */
    String aadhaarNumber = "", panNumber = "", verifiedAadhaar = "", verifiedPan = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_digital_ekyc_form, container, false));
        activity = getActivity();
        presenter = new DigitalKycPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.btnVerifyAadhaar.setOnClickListener(view -> verifyAadhaar());
        binding.btnVerifyPan.setOnClickListener(view -> verifyPan());
        binding.btnSubmit.setOnClickListener(view -> createKyc());
        // The user-data reply pre-fills the form; the profile only feeds the header.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getDigitalKycUserData(activity, Utility.getHeader(activity), true);
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    /**
     * Field text with surrounding spaces removed, used both for the checks and for the values
     * sent.
     */
    private String text(TextView view) {
        return String.valueOf(view.getText()).trim();
    }

    private void verifyAadhaar() {
        // The name is checked as well because it travels with the number in the verification
        // request.
        if (FormHelper.isValid(activity, binding.etName, ".+", "Please Enter Full Name")
                && FormHelper.isValid(activity, binding.etAadhaarNumber, "[0-9]{12}", "Please Enter 12 Digit Aadhaar Number")
                && NetworkAlertUtility.isInternetConnection(activity)) {
            // Stored before sending so the callback knows which number the verdict belongs to. If
            // the field is edited while the request runs, the verdict still applies to the value
            // that was sent.
            aadhaarNumber = text(binding.etAadhaarNumber);
            presenter.verifyAadhaar(activity, Utility.getHeader(activity), form("aadhaar_number", aadhaarNumber), true);
        }
    }

    private void verifyPan() {
        if (FormHelper.isValid(activity, binding.etName, ".+", "Please Enter Full Name")
                && FormHelper.isValid(activity, binding.etPanNumber, "(?i)[A-Z]{5}[0-9]{4}[A-Z]", "Please Enter Valid PAN Number")
                && NetworkAlertUtility.isInternetConnection(activity)) {
            // Upper-cased so the stored value matches what the backend saw; abcde1234f is sent and
            // recorded as ABCDE1234F.
            panNumber = text(binding.etPanNumber).toUpperCase();
            presenter.verifyPan(activity, Utility.getHeader(activity), form("pan_number", panNumber), true);
        }
    }

    /**
     * Builds a two-part form: the number under the given key, plus the current name.
     */
    private RequestBody form(String key, String value) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(key, value)
                .addFormDataPart("name", text(binding.etName))
                .build();
    }

    private void createKyc() {
        // A number edited after verification no longer matches and must be verified again. The
        // comparison is exact: a verified 123412341234 against an edited 123412341235 fails.
        if (verifiedAadhaar.isEmpty() || !verifiedAadhaar.equals(text(binding.etAadhaarNumber))) {
            new CustomToastNotification(activity, "Please Verify Aadhaar Number");
        } else if (verifiedPan.isEmpty() || !verifiedPan.equalsIgnoreCase(text(binding.etPanNumber))) {
            new CustomToastNotification(activity, "Please Verify PAN Number");
        } else if (FormHelper.isValid(activity, binding.etName, ".+", "Please Enter Full Name")
                && FormHelper.isValid(activity, binding.etEmail, Patterns.EMAIL_ADDRESS.pattern(), getString(R.string.please_enter_valid_email))
                && FormHelper.isValid(activity, binding.etMobile, "[0-9]{10}", "Please Enter 10 Digit Mobile Number")
                && FormHelper.isValid(activity, binding.etAddress, ".+", "Please Enter Address")
                && FormHelper.isValid(activity, binding.etPinCode, "[0-9]{6}", "Please Enter 6 Digit Pin Code")) {
            if (NetworkAlertUtility.isInternetConnection(activity)) {
                RequestBody formData = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("name", text(binding.etName))
                        .addFormDataPart("email", text(binding.etEmail))
                        .addFormDataPart("mobile", text(binding.etMobile))
                        .addFormDataPart("aadhaar_number", verifiedAadhaar)
                        .addFormDataPart("pan_number", verifiedPan)
                        .addFormDataPart("address", text(binding.etAddress))
                        .addFormDataPart("pincode", text(binding.etPinCode))
                        .build();
                presenter.createKyc(activity, Utility.getHeader(activity), formData, true);
            } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Shows the backend's verdict under the number; returns whether it verified.
     */
    private boolean showVerification(DigitalKycVerificationDataModel body, TextView statusView) {
        // A null body counts as not verified.
        boolean verified = body != null && body.isStatus();
        // On failure, the backend's message is shown when present; otherwise the line reads Not
        // Verified.
        statusView.setText(verified ? "Verified" : body != null && body.getMessage() != null ? body.getMessage() : "Not Verified");
        statusView.setTextColor(ContextCompat.getColor(activity, verified ? R.color.color00B400 : R.color.colorE71322));
        return verified;
    }

    @Override
    public void onDigitalKYCVerificationAadhaarSuccess(DigitalKycVerificationDataModel body) {
        // A negative verdict clears any earlier verified Aadhaar, so a later failure undoes an
        // earlier success.
        verifiedAadhaar = showVerification(body, binding.tvAadhaarStatus) ? aadhaarNumber : "";
    }

    @Override
    public void onDigitalKYCVerificationPanSuccess(DigitalKycVerificationDataModel body) {
        verifiedPan = showVerification(body, binding.tvPanStatus) ? panNumber : "";
    }

    @Override
    public void onDigitalKYCUserDataSuccess(DigitalKycUserDataModel body) {
        // Fields are filled only from a successful reply that has data; otherwise whatever the
        // user typed stays.
        if (body != null && body.isStatus() && body.getData() != null) {
            binding.etName.setText(body.getData().getName());
            binding.etEmail.setText(body.getData().getEmail());
            binding.etMobile.setText(body.getData().getMobile());
        }
    }

    @Override
    public void onKYCCreateSuccess(BaseResponse body) {
        if (body == null) return;
        new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
            // Navigates only after Ok on a successful creation. On failure the dialog just shows
            // the message, and the form stays open for another try.
            if (body.isStatus()) getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, new EkycShowStatusFragment()).commit();
        });
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
