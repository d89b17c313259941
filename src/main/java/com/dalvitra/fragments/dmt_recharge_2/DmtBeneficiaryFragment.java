/*
 * Adds a beneficiary bank account for a sender. On creation it loads the profile and a combined
 * bank and state list. Each dropdown's pick is stored in a field through ScreenHeader.setDropDown.
 * addBeneficiary checks the fields in screen order and posts them as a form through
 * DmtBeneficiaryPresenter. On success, the Ok button returns to DmtOptionFragment.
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
import com.dalvitra.apipresenter.DmtBeneficiaryPresenter;
import com.dalvitra.databinding.FragmentDmtBaneficiaryBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IDMTBeneficiaryView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DmtBankStateDataModel;
import com.dalvitra.models.Payout2BankDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Adds a beneficiary bank account to a sender: bank and state come from the bank-state list.
 */
public class DmtBeneficiaryFragment extends Fragment implements IDMTBeneficiaryView {

    public FragmentDmtBaneficiaryBinding binding;
    Activity activity;
    DmtBeneficiaryPresenter presenter;
    /**
     * Set only by a pick in the bank dropdown; the form sends the bank's name, not an id.
     */
    Payout2BankDataModel.BankData selectedBank;
    /**
     * Set only by a pick in the state dropdown; its numeric id is sent as text.
     */
    DmtBankStateDataModel.StateData selectedState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dmt_baneficiary, container, false));
        activity = getActivity();
        presenter = new DmtBeneficiaryPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.atvBank.setOnClickListener(view -> binding.atvBank.showDropDown());
        binding.atvState.setOnClickListener(view -> binding.atvState.showDropDown());
        binding.btnSubmit.setOnClickListener(view -> addBeneficiary());

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            presenter.dmtBankStateApi(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    void addBeneficiary() {
        String mobile = Objects.requireNonNull(binding.etMobileNumber.getText()).toString().trim();
        String name = Objects.requireNonNull(binding.etName.getText()).toString().trim();
        String accountNumber = Objects.requireNonNull(binding.etAccountNumber.getText()).toString().trim();
        // The IFSC is upper-cased before the length check and before sending.
        String ifsc = Objects.requireNonNull(binding.etIfscCode.getText()).toString().trim().toUpperCase();
        // Mobile and IFSC are checked by length only, exactly 10 and exactly 11 characters, so
        // "abcd0123456" passes as "ABCD0123456".
        if (mobile.length() != 10) {
            new CustomToastNotification(activity, "Please Enter 10 Digit Mobile Number");
        } else if (name.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Beneficiary Name");
        } else if (accountNumber.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Account Number");
        } else if (ifsc.length() != 11) {
            new CustomToastNotification(activity, "Please Enter Valid IFSC Code");
        } else if (selectedBank == null) {
            new CustomToastNotification(activity, "Please Select Bank");
        } else if (selectedState == null) {
            new CustomToastNotification(activity, "Please Select State");
        } else if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("mobile", mobile)
                    .addFormDataPart("name", name)
                    .addFormDataPart("account_number", accountNumber)
                    .addFormDataPart("ifsc", ifsc)
                    .addFormDataPart("bank_name", selectedBank.getBankName())
                    .addFormDataPart("state_id", String.valueOf(selectedState.getId()))
                    .build();
            presenter.dmtAddBeneficiaryBankApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onDmtBankStateSuccess(DmtBankStateDataModel body) {
        if (body != null) {
            // Both dropdowns are filled when the status is true and the state list exists; the
            // bank list is read from getBanks on the same body.
            if (body.isStatus() && body.getData() != null) {
                // The method reference gives each item's shown text, and the lambda stores the
                // picked item in its field.
                ScreenHeader.setDropDown(binding.atvBank, body.getBanks(), Payout2BankDataModel.BankData::getBankName, bank -> selectedBank = bank);
                ScreenHeader.setDropDown(binding.atvState, body.getData(), DmtBankStateDataModel.StateData::getName, state -> selectedState = state);
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Ok", null);
            }
        }
    }

    @Override
    public void onDmtAddBankSuccess(BaseResponse body) {
        if (body != null) {
            if (body.isStatus()) {
                // On success, Ok goes back to DmtOptionFragment; the form and selections are not
                // cleared first.
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> ScreenHeader.backTo(this, DmtOptionFragment.class));
            } else {
                // On failure the form keeps its values and selections for another submit.
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
