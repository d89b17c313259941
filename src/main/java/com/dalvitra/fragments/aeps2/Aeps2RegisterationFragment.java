/*
 * Collects an agent's AEPS onboarding details, checks them field by field and posts them as a
 * multipart form through AEPS2RegisterPresenter. The presenter answers through the IAEPS2View
 * callbacks implemented here. On creation the screen requests the profile and the current
 * onboarding status. The profile fills mobile and e-mail only into an empty form, while a returned
 * status overwrites the fields and hides the submit button. A location fix, if one exists by
 * submit time, is added to the form, and both result callbacks show the server's message with a
 * return to the AEPS screen.
 */
package com.dalvitra.fragments.aeps2;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.AEPS2RegisterPresenter;
import com.dalvitra.databinding.FragmentAeps2RegisterationBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.FormHelper;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IAEPS2View;
import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.AepsRegisterDataModel;
import com.dalvitra.models.OnboardingUserDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.GPSTracker;
import com.dalvitra.utils.LocationService;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import okhttp3.MultipartBody;

/**
 * AEPS onboarding: the agent's mobile, e-mail, PAN, Aadhaar and shop, sent for approval. A
 * submitted onboarding is shown with its status instead.
 */
public class Aeps2RegisterationFragment extends Fragment implements IAEPS2View {

    FragmentAeps2RegisterationBinding binding;
    Activity activity;
    AEPS2RegisterPresenter presenter;
    /**
     * Set from the tracker's first reading and replaced by each later fix from its callback. It
     * stays null without location permission or a fix, and then the coordinates are left out of
     * the form.
     */
    Location location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps_2_registeration, container, false));
        activity = getActivity();
        presenter = new AEPS2RegisterPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.btnSubmit.setOnClickListener(view -> checkValidation());
        if (LocationService.checkLocationPermission(activity)) location = new GPSTracker(activity, fix -> location = fix).getLocation();
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // Both requests go out together, so their callbacks may arrive in either order.
            // onViewProfileSuccess checks the mobile field so it never overwrites what the status
            // already filled in.
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            presenter.aepsKYCStatus(activity, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    void checkValidation() {
        if (!Aeps2Helper.isValidMobile(activity, binding.etMobileNumber)) return;
        if (!Utils.isValidEmail(Aeps2Helper.text(binding.etEmail))) {
            binding.etEmail.requestFocus();
            new CustomToastNotification(activity, "Please Enter Valid Email");
            return;
        }
        // The upper-cased PAN is written back into the field before the pattern check. So
        // "abcde1234f" becomes "ABCDE1234F", passes as five letters, four digits and a letter, and
        // is sent in that form.
        binding.etPanNumber.setText(Aeps2Helper.text(binding.etPanNumber).toUpperCase());
        // The || chain stops at the first failing field, so checks run in screen order and only
        // one field is reported at a time.
        if (!FormHelper.isValid(activity, binding.etPanNumber, "[A-Z]{5}[0-9]{4}[A-Z]", "Please Enter Valid PAN Number")
                || !Aeps2Helper.isValidAadhaar(activity, binding.etAadhaarNumber)
                || !FormHelper.isValid(activity, binding.etShopName, ".{3,}", "Please Enter Shop Name")) return;
        if (!NetworkAlertUtility.isInternetConnection(activity)) {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", Aeps2Helper.text(binding.etMobileNumber))
                .addFormDataPart("email", Aeps2Helper.text(binding.etEmail))
                .addFormDataPart("pan_number", Aeps2Helper.text(binding.etPanNumber))
                .addFormDataPart("aadhaar_number", Aeps2Helper.text(binding.etAadhaarNumber))
                .addFormDataPart("shop_name", Aeps2Helper.text(binding.etShopName));
        // Latitude and longitude are added only as a pair.
        if (location != null) {
            form.addFormDataPart("lat", String.valueOf(location.getLatitude()));
            form.addFormDataPart("longi", String.valueOf(location.getLongitude()));
        }
        presenter.aepsRegister(activity, Utility.getHeader(activity), form.build(), true);
    }

    @Override
    public void onAEPSKYCStatusSuccess(OnboardingUserDataModel body) {
        // A missing body, a false status or no data leaves the form editable for a new submission.
        if (body == null || !body.getStatus() || body.getData() == null) return;
        OnboardingUserDataModel.OnboardingUserData data = body.getData();
        binding.etMobileNumber.setText(data.getMobile());
        binding.etEmail.setText(data.getEmail());
        binding.etShopName.setText(data.getFirm());
        binding.tvStatus.setText("Your AEPS onboarding is " + data.getStatus() + " (merchant code " + data.getMerchantcode() + ").");
        // With the button gone checkValidation can no longer start, so an existing onboarding is
        // not sent again from this screen.
        binding.btnSubmit.setVisibility(View.GONE);
    }

    @Override
    public void onRegisterSuccess(AepsRegisterDataModel body) {
        // Whatever the status, the server's message is shown with a return to the AEPS screen as
        // its action, and the form is not cleared.
        if (body != null) Aeps2Helper.showResult(activity, body.isStatus(), body.getMessage(), () -> Aeps2Helper.backToAeps(this));
    }

    @Override
    public void onBankRegisterSuccess(AepsBankRegisterDataModel body) {
        if (body != null) Aeps2Helper.showResult(activity, body.isStatus(), body.getMessage(), () -> Aeps2Helper.backToAeps(this));
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
        // The empty-mobile check keeps profile values from replacing what the user typed or what
        // the onboarding status filled in.
        if (body != null && body.getUser() != null && Aeps2Helper.text(binding.etMobileNumber).isEmpty()) {
            binding.etMobileNumber.setText(body.getUser().getMobile());
            binding.etEmail.setText(body.getUser().getEmail());
        }
    }
}
