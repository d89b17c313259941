/*
 * Checks the sender's mobile and a 12-digit Aadhaar number, then posts them as a multipart form to
 * start e-KYC. It reuses DmtKycFragment's fields, setup and callbacks, so the OTP sheet, the OTP
 * check and the return to the option screen all run in the parent class. `newInstance` stores the
 * mobile in the arguments and `onCreateView` prefills it. `init` must run before anything reads
 * `activity` or `presenter`.
 */
package com.dalvitra.fragments.dmt_recharge_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dalvitra.R;
import com.dalvitra.databinding.FragmentDmtEkycBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.ValidationTextWatcher;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sender e-KYC: Aadhaar number, then the OTP sheet (callbacks in DmtKycFragment).
 */
public class DmtEkycFragment extends DmtKycFragment {

    /**
     * The mobile may be empty: the option screen passes "" and the field then starts blank.
     * Continuing from the KYC form passes the number just entered there.
     */
    public static DmtEkycFragment newInstance(String mobile) {
        DmtEkycFragment fragment = new DmtEkycFragment();
        Bundle args = new Bundle();
        args.putString("DMT_SENDER_MOBILE", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDmtEkycBinding binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dmt_ekyc, container, false));
        // `init` sets `activity`, `presenter` and `header`, so it must come first. The validation
        // watcher on the next lines and the click handler both read `activity`.
        init(binding.includeLayout);
        binding.etMobileNumber.setText(requireArguments().getString("DMT_SENDER_MOBILE"));
        binding.etAadhaarNumber.addTextChangedListener(new ValidationTextWatcher(activity, binding.etAadhaarNumber, binding.tilAadhaarNumber, "Aadhaar"));
        binding.btnSubmit.setOnClickListener(view -> {
            // This writes the inherited `mobile` field rather than a local. `verifyOtp` later
            // sends this value with the OTP, so it must match the number the OTP was sent to.
            mobile = Objects.requireNonNull(binding.etMobileNumber.getText()).toString().trim();
            String aadhaar = Objects.requireNonNull(binding.etAadhaarNumber.getText()).toString().trim();
            // The checks run in order and only the first failure is shown. For example, a 9-digit
            // mobile shows the mobile toast even if the Aadhaar number is also wrong.
            if (mobile.length() != 10) {
                new CustomToastNotification(activity, "Please Enter 10 Digit Mobile Number");
            } else if (aadhaar.length() != 12) {
                new CustomToastNotification(activity, "Please Enter Valid Aadhaar Number");
            } else if (NetworkAlertUtility.isInternetConnection(activity)) {
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("mobile", mobile)
                        .addFormDataPart("aadhaar", aadhaar)
                        .build();
                // The answer comes back to the inherited `onDmtEKycSuccess`, which opens the OTP
                // sheet on success.
                presenter.dmtEKycApi(activity, Utility.getHeader(activity), requestBody, true);
            } else {
                NetworkAlertUtility.showNetworkFailureAlert(activity);
            }
        });
        return binding.getRoot();
    }
}
