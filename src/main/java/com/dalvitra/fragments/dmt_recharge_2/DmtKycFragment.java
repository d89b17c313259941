/*
 * Validates the sender KYC form (mobile, name, Aadhaar, PAN, pincode) and posts it. It is also the
 * base class for the e-KYC screen, holding the shared state and view callbacks. The flow is: KYC
 * accepted, a dialog opens DmtEkycFragment with the same mobile, e-KYC accepted, the OTP sheet
 * calls `verifyOtp`, and on OTP success the user returns to DmtOptionFragment. The `mobile` field
 * is the state carried between these steps.
 */
package com.dalvitra.fragments.dmt_recharge_2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.DmtKYCPresenter;
import com.dalvitra.databinding.CustomToolbarDesignBinding;
import com.dalvitra.databinding.FragmentDmtKycBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.DMTEkycOtpBottomSheetDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IDMTKycView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DmtEkycDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.ValidationTextWatcher;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sender KYC form. Once the KYC is accepted the sender goes on to the e-KYC screen
 * (DmtEkycFragment), which shares the callbacks below.
 */
public class DmtKycFragment extends Fragment implements IDMTKycView {

    /**
     * `activity` is set in `init`, not at construction, so it is null until `onCreateView` has
     * run.
     */
    Activity activity;
    DmtKYCPresenter presenter;
    /**
     * `header` is kept so that `onViewProfileSuccess`, which arrives later, can fill the toolbar
     * with the profile.
     */
    CustomToolbarDesignBinding header;
    /**
     * `mobile` starts empty and is replaced on each submit. The KYC-accepted dialog and
     * `verifyOtp` both read it.
     */
    String mobile = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDmtKycBinding binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dmt_kyc, container, false));
        // `init` must run before the watcher below, which is handed `activity`.
        init(binding.includeLayout);
        binding.etAadhaarNumber.addTextChangedListener(new ValidationTextWatcher(activity, binding.etAadhaarNumber, binding.tilAadhaarNumber, "Aadhaar"));
        binding.btnSubmit.setOnClickListener(view -> {
            mobile = Objects.requireNonNull(binding.etMobileNumber.getText()).toString().trim();
            String name = Objects.requireNonNull(binding.etName.getText()).toString().trim();
            String aadhaar = Objects.requireNonNull(binding.etAadhaarNumber.getText()).toString().trim();
            // The PAN is upper-cased before the length check and before sending, so lower-case
            // input is sent in capitals.
            String pan = Objects.requireNonNull(binding.etPanNumber.getText()).toString().trim().toUpperCase();
            String pincode = Objects.requireNonNull(binding.etPincode.getText()).toString().trim();
            // Each check stops at the first failure. For example, mobile 9876543210 with an empty
            // name shows "Please Enter Name" and never checks Aadhaar, PAN or pincode.
            if (mobile.length() != 10) {
                new CustomToastNotification(activity, "Please Enter 10 Digit Mobile Number");
            } else if (name.isEmpty()) {
                new CustomToastNotification(activity, "Please Enter Name");
            } else if (aadhaar.length() != 12) {
                new CustomToastNotification(activity, "Please Enter Valid Aadhaar Number");
            } else if (pan.length() != 10) {
                new CustomToastNotification(activity, "Please Enter Valid PAN Number");
            } else if (pincode.length() != 6) {
                new CustomToastNotification(activity, "Please Enter Valid Pincode");
            } else if (NetworkAlertUtility.isInternetConnection(activity)) {
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("mobile", mobile)
                        .addFormDataPart("name", name)
                        .addFormDataPart("aadhaar", aadhaar)
                        .addFormDataPart("pan", pan)
                        .addFormDataPart("pincode", pincode)
                        .build();
                // The reply is handled in `onDmtKycSuccess`.
                presenter.dmtKycApi(activity, Utility.getHeader(activity), requestBody, true);
            } else {
                NetworkAlertUtility.showNetworkFailureAlert(activity);
            }
        });
        return binding.getRoot();
    }

    /**
     * Shared setup for both the KYC and e-KYC screens. It binds the presenter to this fragment, so
     * every response lands in the callbacks below, and requests the profile for the toolbar.
     */
    void init(CustomToolbarDesignBinding header) {
        this.header = header;
        activity = getActivity();
        presenter = new DmtKYCPresenter();
        presenter.setView(this);
        ScreenHeader.setListener(this, header);
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Sends the `mobile` stored by the last submit together with the OTP from the sheet. It is
     * reached only from `onDmtEKycSuccess`, so a submit has already set `mobile`.
     */
    void verifyOtp(String otp) {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("mobile", mobile)
                    .addFormDataPart("otp", otp)
                    .build();
            presenter.dmtEKycOTPApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onDmtKycSuccess(BaseResponse body) {
        if (body != null) {
            if (body.isStatus()) {
                // On success, the dialog button opens the e-KYC screen with the mobile just used,
                // so the sender does not retype it. On failure, the dialog only offers Retry with
                // no action.
                new CustomAlertDialog(activity, body.getMessage(), "Continue To E-KYC", view -> ScreenHeader.open(this, DmtEkycFragment.newInstance(mobile)));
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    /**
     * The e-KYC request sent an OTP to the sender; the 4-digit sheet sends it back.
     */
    @Override
    public void onDmtEKycSuccess(DmtEkycDataModel body) {
        if (body != null) {
            if (body.isStatus()) {
                new DMTEkycOtpBottomSheetDialog(activity, this::verifyOtp);
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onDmtEKycOTPSuccess(BaseResponse body) {
        if (body != null) {
            if (body.isStatus()) {
                // After the OTP is accepted, the user is taken back to DmtOptionFragment rather
                // than one screen back, which skips both KYC screens.
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> ScreenHeader.backTo(this, DmtOptionFragment.class));
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onTransactionFailed() {
        // The same toast is shown whichever request failed, because the callback receives no body.
        new CustomToastNotification(activity, "KYC Failed, Please Try Again");
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // The value `setProfile` returns is unused here, unlike the transfer screens, which keep
        // it as the wallet balance.
        ScreenHeader.setProfile(header, body);
    }
}
