/*
 * Registers a new payout bank account. On creation it loads the profile for the header and the
 * bank directory for a dropdown, and picking an entry sets selectedBank. addAccount checks the
 * selection and the three text fields in order, then posts a multipart form with action add and
 * the bank id. On success, the dialog's button goes back to Payout2OptionFragment and opens the
 * document-upload screen from there.
 */
package com.dalvitra.fragments.payout2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.AddPayout2AccountPresenter;
import com.dalvitra.databinding.FragmentAddPayoutAccountBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IAddPayout2AccountView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.Payout2BankDataModel;
import com.dalvitra.models.Payout2UserBankDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Adds a payout bank account (action "add" of the payout2 bank-account request).
 */
public class AddPayout2AccountFragment extends Fragment implements IAddPayout2AccountView {

    public FragmentAddPayoutAccountBinding binding;
    Activity activity;
    AddPayout2AccountPresenter presenter;
    /**
     * Set only by the dropdown's selection callback. It stays null until the user picks a bank,
     * and addAccount refuses to send while it is null.
     */
    Payout2BankDataModel.BankData selectedBank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_add_payout_account, container, false));
        activity = getActivity();
        presenter = new AddPayout2AccountPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        // Opens the list on tap, so the choices appear without typing.
        binding.atvBank.setOnClickListener(view -> binding.atvBank.showDropDown());
        binding.btnSubmit.setOnClickListener(view -> addAccount());

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            presenter.getBankList(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    void addAccount() {
        // requireNonNull throws if a field has no Editable, instead of sending an empty value.
        String accountHolder = Objects.requireNonNull(binding.etAccountHolder.getText()).toString().trim();
        String accountNumber = Objects.requireNonNull(binding.etAccountNumber.getText()).toString().trim();
        // Upper-cased so a lowercase code is sent in capitals; only its length is checked below.
        String ifsc = Objects.requireNonNull(binding.etIfscCode.getText()).toString().trim().toUpperCase();
        // Checks run in screen order and stop at the first failure, each with its own toast.
        if (selectedBank == null) {
            new CustomToastNotification(activity, "Please Select Bank");
        } else if (accountHolder.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Account Holder Name");
        } else if (accountNumber.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Account Number");
        } else if (ifsc.length() != 11) {
            new CustomToastNotification(activity, "Please Enter Valid IFSC Code");
        } else if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("action", "add")
                    .addFormDataPart("bank_id", String.valueOf(selectedBank.getId()))
                    .addFormDataPart("account_holder", accountHolder)
                    .addFormDataPart("account_number", accountNumber)
                    .addFormDataPart("ifsc", ifsc)
                    .build();
            presenter.addBankApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onBankListSuccess(Payout2BankDataModel body) {
        if (body != null) {
            if (body.isStatus() && body.getData() != null) {
                // The dropdown shows bank names and hands back the chosen BankData, which the
                // lambda stores as selectedBank.
                ScreenHeader.setDropDown(binding.atvBank, body.getData(), Payout2BankDataModel.BankData::getBankName, bank -> selectedBank = bank);
            } else {
                // A failed or empty reply shows the backend message in a dialog with no button
                // action.
                new CustomAlertDialog(activity, body.getMessage(), "Ok", null);
            }
        }
    }

    /**
     * The presenter only loads the bank directory; a list of the user's own accounts is just
     * reported.
     */
    @Override
    public void onBankListSuccess(Payout2UserBankDataModel body) {
        // Only a non-null message is shown; the list itself is not used.
        if (body != null && body.getMessage() != null) {
            new CustomToastNotification(activity, body.getMessage());
        }
    }

    @Override
    public void onAddBankSuccess(BaseResponse body) {
        if (body != null) {
            if (body.isStatus()) {
                new CustomAlertDialog(activity, body.getMessage(), "Upload Document", view -> {
                    // The order matters: the step back to the option screen runs first, and the
                    // upload screen is then opened from there.
                    ScreenHeader.backTo(this, Payout2OptionFragment.class);
                    ScreenHeader.open(this, new Payout2UploadAccountDocFragment());
                });
            } else {
                // A rejection leaves the form filled, so the user can correct it and resubmit.
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
