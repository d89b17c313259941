/*
 * Runs a cash withdrawal for a customer with the customer's bank, Aadhaar, mobile, amount and a
 * captured fingerprint, posted through the presenter as type CW. The bank list loads when the view
 * is created, and picking an entry sets selectedBank, which the capture button needs before it
 * starts the RD service. The PID block comes back to cashWithdraw, which completes the shared
 * customer form with type and amount. On success the result replaces the form and the agent's
 * profile is fetched again for the host's header.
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
import com.dalvitra.apipresenter.Aeps2OperationPresenter;
import com.dalvitra.databinding.FragmentAepsCashWithdrawBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.FormHelper;
import com.dalvitra.interfaces.IAeps2OperationView;
import com.dalvitra.models.Aeps2BalanceEnquiryDataModel;
import com.dalvitra.models.Aeps2BankListDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

/**
 * Tab 2 of Aeps2OperationFragment: cash from a customer's account, by Aadhaar and fingerprint; the
 * amount is credited to the agent's AEPS wallet.
 */
public class AEPS2CashWithdrawFragment extends Fragment implements IAeps2OperationView {

    FragmentAepsCashWithdrawBinding binding;
    Activity activity;
    Aeps2OperationPresenter presenter;
    Aeps2BankListDataModel.Aeps2Data selectedBank;
    /**
     * Registered as a field so the launcher exists before the fragment starts, as the Activity
     * Result API requires; its callback is cashWithdraw.
     */
    final ActivityResultLauncher<Intent> captureLauncher = Aeps2Helper.registerCapture(this, this::cashWithdraw);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps_cash_withdraw, container, false));
        activity = getActivity();
        presenter = new Aeps2OperationPresenter();
        presenter.setView(this);

        binding.btnCapture.setOnClickListener(view -> {
            // The checks short-circuit in order (bank, Aadhaar, mobile, then amount), so the user
            // is told about one field at a time.
            if (Aeps2Helper.isValidCustomer(activity, selectedBank, binding.atvSelectBank, binding.etAadhaarNumber, binding.etMobileNumber)
                    && FormHelper.isValid(activity, binding.etAmount, "[1-9][0-9]*", "Please Enter Valid Amount")) {
                Aeps2Helper.capture(activity, captureLauncher);
            }
        });
        // Without this list the drop-down stays empty, selectedBank stays null and isValidCustomer
        // refuses every capture.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getAeps2BankList(activity, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    /**
     * Gets only a PID block that passed the errCode check in Aeps2Helper.registerCapture; the
     * fields are read now, so edits made while the RD service was open are what gets sent.
     */
    void cashWithdraw(String pidData) {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getAeps2CashOrBalanceInquiryApi(activity, Utility.getHeader(activity), Aeps2Helper.customerForm(activity, selectedBank,
                    binding.etAadhaarNumber, binding.etMobileNumber, pidData).addFormDataPart("type", "CW")
                    .addFormDataPart("amount", Aeps2Helper.text(binding.etAmount)).build(), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onAepsBankListSuccess(Aeps2BankListDataModel body) {
        Aeps2Helper.setBankList(binding.atvSelectBank, body, bank -> selectedBank = bank);
    }

    @Override
    public void onAepsSuccess(Aeps2BalanceEnquiryDataModel body) {
        // New Transaction clears Aadhaar and amount but keeps the bank pick and mobile for the
        // next entry.
        Aeps2Helper.showTxnResult(activity, binding.flResult, binding.llForm, "Cash Withdrawal", body, selectedBank.getBankName(),
                Aeps2Helper.text(binding.etAadhaarNumber), () -> {
                    binding.etAadhaarNumber.setText("");
                    binding.etAmount.setText("");
                });
        // The profile answer arrives in onViewProfileSuccess.
        presenter.getViewProfile(activity, Utility.getHeader(activity), false);
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // The tab has no header of its own, so the profile goes to the parent's header.
        Aeps2Helper.setHostProfile(this, body);
    }
}
