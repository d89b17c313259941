/*
 * Shows the bank activation form, validates it and posts it through Aeps2FinoBankPresenter.
 * activationForm is static because the Jio activation screen reuses both this layout and the
 * method, passing its own bank name. A successful answer leads, on Ok, back to
 * Aeps2RegisterFragment, while a failure leaves the form for another try. The profile is loaded
 * only to fill the screen header.
 */
package com.dalvitra.fragments.aeps2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.Aeps2FinoBankPresenter;
import com.dalvitra.databinding.FragmentAeps2ActivateFinoBankBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.FormHelper;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IAEPS2ActiveFinoBankView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Activates the Fino bank for AEPS with the agent's Aadhaar, PAN and shop address.
 */
public class Aeps2ActivateFinoBankFragment extends Fragment implements IAEPS2ActiveFinoBankView {

    FragmentAeps2ActivateFinoBankBinding binding;
    Activity activity;
    Aeps2FinoBankPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps2_activate_fino_bank, container, false));
        activity = getActivity();
        presenter = new Aeps2FinoBankPresenter();
        presenter.setView(this);

        // Connects the shared header's controls to this fragment.
        ScreenHeader.setListener(this, binding.includeLayout);
        binding.btnActivate.setOnClickListener(view -> {
            // activationForm validates and checks the network itself; null means the user has
            // already been told why.
            RequestBody body = activationForm(activity, binding, "Fino");
            if (body != null) presenter.aepsActiveFinoBank(activity, Utility.getHeader(activity), body, true);
        });
        // Only the profile loads at start; activation waits for the button.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    /**
     * The activation form of Fino and Jio, or null (with a message) when a field is wrong.
     */
    static RequestBody activationForm(Activity activity, FragmentAeps2ActivateFinoBankBinding binding, String bank) {
        // PAN is uppercased and written back before it is checked, so "abcde1234f" becomes
        // "ABCDE1234F" and meets the uppercase pattern, and the field keeps the corrected text.
        binding.etPanNumber.setText(Aeps2Helper.text(binding.etPanNumber).toUpperCase());
        // Checked in order Aadhaar, PAN, shop address and PIN code, stopping at the first failure;
        // the address needs five or more characters and the PIN six digits with a non-zero first
        // digit.
        if (!Aeps2Helper.isValidAadhaar(activity, binding.etAadhaarNumber)
                || !FormHelper.isValid(activity, binding.etPanNumber, "[A-Z]{5}[0-9]{4}[A-Z]", "Please Enter Valid PAN Number")
                || !FormHelper.isValid(activity, binding.etShopAddress, ".{5,}", "Please Enter Shop Address")
                || !FormHelper.isValid(activity, binding.etPinCode, "[1-9][0-9]{5}", "Please Enter Valid Pin Code")) return null;
        // The network is checked after the fields, so field errors are reported even when offline.
        if (!NetworkAlertUtility.isInternetConnection(activity)) {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
            return null;
        }
        // Values go through Aeps2Helper.text, so they are trimmed; the bank part is "Fino" or
        // "Jio" as the caller passes it.
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bank", bank)
                .addFormDataPart("aadhaar_number", Aeps2Helper.text(binding.etAadhaarNumber))
                .addFormDataPart("pan_number", Aeps2Helper.text(binding.etPanNumber))
                .addFormDataPart("shop_address", Aeps2Helper.text(binding.etShopAddress))
                .addFormDataPart("pincode", Aeps2Helper.text(binding.etPinCode))
                .build();
    }

    @Override
    public void onActiveFinoBankSuccess(BaseResponse body) {
        // A null body shows nothing; on failure the Retry button only closes the alert.
        if (body != null) Aeps2Helper.showResult(activity, body.isStatus(), body.getMessage(), () -> Aeps2Helper.backToAeps(this));
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Fills the shared header with the agent's profile.
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
