/*
 * Registers the agent with a bank by posting mobile, Aadhaar and a fingerprint captured through
 * Aeps2Helper, together with the bank from the arguments. At start it fetches the profile for the
 * header and the KYC status, which fills in the mobile and shows the merchant code.
 * onBankRegisterSuccess and onRegisterSuccess both lead, on Ok, to the authentication screen,
 * which gets the same arguments and so knows the bank.
 */
package com.dalvitra.fragments.aeps2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.AEPS2RegisterPresenter;
import com.dalvitra.databinding.FragmentAeps2BankRegisterBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IAEPS2View;
import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.AepsRegisterDataModel;
import com.dalvitra.models.OnboardingUserDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.MultipartBody;

/**
 * Registers the agent's fingerprint with the chosen bank (arg AEPS_SELECTED_BANK, Fino or Nsdl);
 * the daily authentication follows.
 */
public class Aeps2BankRegisterFragment extends Fragment implements IAEPS2View {

    FragmentAeps2BankRegisterBinding binding;
    Activity activity;
    AEPS2RegisterPresenter presenter;
    /**
     * Taken from the arguments; titles the screen and is sent as the bank field.
     */
    String selectedBank;
    /**
     * Registered at construction time; its callback is bankRegister.
     */
    final ActivityResultLauncher<Intent> captureLauncher = Aeps2Helper.registerCapture(this, this::bankRegister);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps2_bank_register, container, false));
        activity = getActivity();
        selectedBank = requireArguments().getString("AEPS_SELECTED_BANK");
        presenter = new AEPS2RegisterPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.tvTitle.setText(selectedBank + " Registration");
        binding.btnCapture.setOnClickListener(view -> {
            // Mobile is checked before Aadhaar, and capture starts only when both pass.
            if (Aeps2Helper.isValidMobile(activity, binding.etMobileNumber) && Aeps2Helper.isValidAadhaar(activity, binding.etAadhaarNumber)) {
                Aeps2Helper.capture(activity, captureLauncher);
            }
        });
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            // The two requests run independently; their answers arrive in onViewProfileSuccess and
            // onAEPSKYCStatusSuccess.
            presenter.aepsKYCStatus(activity, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    /**
     * Called only with a PID block whose errCode is 0; mobile and Aadhaar are read again now.
     */
    void bankRegister(String pidData) {
        if (!NetworkAlertUtility.isInternetConnection(activity)) {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
            return;
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bank", selectedBank)
                .addFormDataPart("mobile", Aeps2Helper.text(binding.etMobileNumber))
                .addFormDataPart("aadhaar_number", Aeps2Helper.text(binding.etAadhaarNumber))
                .addFormDataPart("pid_data", pidData)
                .build();
        presenter.aeps2BankRegister(activity, Utility.getHeader(activity), body, true);
    }

    @Override
    public void onAEPSKYCStatusSuccess(OnboardingUserDataModel body) {
        // Fills the form only when the status is true and data is present; otherwise the fields
        // stay as typed.
        if (body != null && body.getStatus() && body.getData() != null) {
            // Overwrites any mobile typed before the KYC answer arrived.
            binding.etMobileNumber.setText(body.getData().getMobile());
            binding.tvMerchantCode.setText("Merchant code: " + body.getData().getMerchantcode());
        }
    }

    @Override
    public void onBankRegisterSuccess(AepsBankRegisterDataModel body) {
        if (body != null) Aeps2Helper.showResult(activity, body.isStatus(), body.getMessage(), this::openAuthentication);
    }

    /**
     * The register answer of IAEPS2View is handled the same way as the bank register answer.
     */
    @Override
    public void onRegisterSuccess(AepsRegisterDataModel body) {
        if (body != null) Aeps2Helper.showResult(activity, body.isStatus(), body.getMessage(), this::openAuthentication);
    }

    void openAuthentication() {
        Aeps2AuthenticationFragment fragment = new Aeps2AuthenticationFragment();
        // Passes on this screen's arguments, so AEPS_SELECTED_BANK reaches
        // Aeps2AuthenticationFragment, which reads it with requireArguments.
        fragment.setArguments(requireArguments());
        getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Fills the shared header with the agent's profile.
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
