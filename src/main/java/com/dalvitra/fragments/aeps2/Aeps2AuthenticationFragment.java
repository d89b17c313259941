/*
 * Takes the agent's Aadhaar and a fingerprint and posts them, with the bank name from the
 * fragment's arguments, to aeps2AuthRegister. Capture goes through Aeps2Helper, whose launcher
 * hands the PID block to authenticate. A successful answer, once Ok is pressed, swaps this screen
 * for Aeps2OperationFragment. A failed one leaves the form for a retry.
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
import com.dalvitra.apipresenter.AEPS2AuthenticationPresenter;
import com.dalvitra.databinding.FragmentAepsAuthenticationBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IAEPS2AuthenticationView;
import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.MultipartBody;

/**
 * The agent's fingerprint authentication with the chosen bank (arg AEPS_SELECTED_BANK), needed
 * every 5 hours; on success the operation tabs open.
 */
public class Aeps2AuthenticationFragment extends Fragment implements IAEPS2AuthenticationView {

    FragmentAepsAuthenticationBinding binding;
    Activity activity;
    AEPS2AuthenticationPresenter presenter;
    /**
     * Read from the arguments in onCreateView; it titles the screen and is sent as the bank field.
     */
    String selectedBank;
    /**
     * Registered at construction time as the Activity Result API requires; its callback is
     * authenticate.
     */
    final ActivityResultLauncher<Intent> captureLauncher = Aeps2Helper.registerCapture(this, this::authenticate);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps_authentication, container, false));
        activity = getActivity();
        // requireArguments throws IllegalStateException if the fragment was created without a
        // Bundle.
        selectedBank = requireArguments().getString("AEPS_SELECTED_BANK");
        presenter = new AEPS2AuthenticationPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.tvTitle.setText(selectedBank + " Daily Authentication");
        binding.btnCapture.setOnClickListener(view -> {
            // Only the Aadhaar is checked here; this form has no mobile field.
            if (Aeps2Helper.isValidAadhaar(activity, binding.etAadhaarNumber)) Aeps2Helper.capture(activity, captureLauncher);
        });
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    /**
     * Called only with a PID block whose errCode is 0; the Aadhaar is read again at this point.
     */
    void authenticate(String pidData) {
        if (!NetworkAlertUtility.isInternetConnection(activity)) {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
            return;
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bank", selectedBank)
                .addFormDataPart("aadhaar_number", Aeps2Helper.text(binding.etAadhaarNumber))
                .addFormDataPart("pid_data", pidData)
                .build();
        presenter.aeps2AuthRegister(activity, Utility.getHeader(activity), body, true);
    }

    @Override
    public void onBankRegisterSuccess(AepsBankRegisterDataModel body) {
        // Ok replaces whatever the parent fragment manager shows in frameLayout with the operation
        // tabs.
        if (body != null) Aeps2Helper.showResult(activity, body.isStatus(), body.getMessage(),
                () -> getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, new Aeps2OperationFragment()).commit());
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Fills the shared header with the agent's profile.
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
