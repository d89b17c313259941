/*
 * Shows and refreshes the verification status of one payout account. It loads the user's accounts
 * into a dropdown; picking one fills the holder, IFSC and listed status lines and sets
 * selectedAccount. Check Status posts action status with the account id, puts the reply's message
 * in the status line and a dialog, and reloads the account list after Ok. When there are no
 * accounts, the dialog instead leads to the add-account screen.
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
import com.dalvitra.apipresenter.Payout2AccountStatusPresenter;
import com.dalvitra.databinding.FragmentPayout2AccountStatusBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IPayout2AccountVerifyView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.Payout2UserBankDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Verification status of one of the user's payout accounts (action "status").
 */
public class Payout2AccountStatusFragment extends Fragment implements IPayout2AccountVerifyView {

    public FragmentPayout2AccountStatusBinding binding;
    Activity activity;
    Payout2AccountStatusPresenter presenter;
    /**
     * Null until the user picks from the dropdown; checkStatus will not send without it.
     */
    Payout2UserBankDataModel.UserBankData selectedAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_payout2_account_status, container, false));
        activity = getActivity();
        presenter = new Payout2AccountStatusPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.atvAccount.setOnClickListener(view -> binding.atvAccount.showDropDown());
        binding.btnCheckStatus.setOnClickListener(view -> checkStatus());

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            presenter.getPayout2UserBankList(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    void checkStatus() {
        if (selectedAccount == null) {
            new CustomToastNotification(activity, "Please Select Account");
        } else if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("action", "status")
                    .addFormDataPart("account_id", String.valueOf(selectedAccount.getId()))
                    .build();
            // The argument order here is body before header, unlike the add-account presenter
            // call.
            presenter.getBankAccountStatusApi(activity, requestBody, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onBankListSuccess(Payout2UserBankDataModel body) {
        if (body != null) {
            // An empty list is handled like a failure, so the user is offered the add-account
            // screen instead of an empty dropdown.
            if (body.isStatus() && body.getData() != null && !body.getData().isEmpty()) {
                // Each entry is labelled as bank name, a dash, then account number. Picking one
                // fills the detail lines from that list entry.
                ScreenHeader.setDropDown(binding.atvAccount, body.getData(), item -> item.getBankName() + " - " + item.getAccountNumber(), item -> {
                    selectedAccount = item;
                    binding.tvAccountHolderName.setText(item.getName());
                    binding.tvIfscCode.setText("IFSC: " + item.getIfscCode());
                    binding.tvAccountStatus.setText("Status: " + item.getStatus());
                });
            } else {
                // Falls back to a fixed message when the backend gives none.
                new CustomAlertDialog(activity, body.getMessage() != null ? body.getMessage() : "No Payout Account Found", "Add Account", view -> {
                    ScreenHeader.backTo(this, Payout2OptionFragment.class);
                    ScreenHeader.open(this, new AddPayout2AccountFragment());
                });
            }
        }
    }

    @Override
    public void onVerifyBankStatusSuccess(BaseResponse body) {
        if (body != null) {
            // The reply's message replaces the Status: line set from the list, without the prefix.
            binding.tvAccountStatus.setText(body.getMessage());
            // After Ok the account list is requested again, so the dropdown is rebuilt from
            // current data.
            new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> presenter.getPayout2UserBankList(activity, Utility.getHeader(activity), true));
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
