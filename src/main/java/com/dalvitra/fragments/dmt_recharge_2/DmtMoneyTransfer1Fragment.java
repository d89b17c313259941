/*
 * Direct bank transfer. It validates the form against the wallet balance, asks for the MPIN, then
 * posts the transfer and opens the receipt. `onViewProfileSuccess` supplies the wallet balance,
 * and until it arrives `walletAmount` stays "0.00`", so every submit stops at the zero-balance
 * check. `checkValidation` copies the form into fields and `transferMoney` reads them later,
 * because the MPIN sheet calls back after the user confirms.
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
import com.dalvitra.apipresenter.MoneyTransfer1Presenter;
import com.dalvitra.databinding.FragmentDmtMoneyTransfer1Binding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IMoneyTransfer1View;
import com.dalvitra.models.DmtTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.ValidationTextWatcher;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Money transfer 1: straight to a bank account, ₹1000 to ₹10000, confirmed with the MPIN.
 */
public class DmtMoneyTransfer1Fragment extends Fragment implements IMoneyTransfer1View {

    public FragmentDmtMoneyTransfer1Binding binding;
    Activity activity;
    MoneyTransfer1Presenter presenter;
    /**
     * The balance is compared as text, so only the exact string "0.00" counts as an empty wallet
     * in `checkValidation`.
     */
    String walletAmount = "0.00";
    /**
     * These values are captured when validation passes. Edits made while the MPIN sheet is open
     * are not sent.
     */
    String mobile, accountHolder, accountNumber, ifsc, amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dmt_money_transfer_1, container, false));
        activity = getActivity();
        presenter = new MoneyTransfer1Presenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        // The watcher key "DMT_AMOUNT_1" selects this screen's amount rules, separate from the
        // "DMT_AMOUNT_2" key used by the other transfer screen.
        binding.etAmount.addTextChangedListener(new ValidationTextWatcher(activity, binding.etAmount, binding.tilAmount, "DMT_AMOUNT_1"));
        binding.btnTransfer.setOnClickListener(view -> checkValidation());

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    void checkValidation() {
        mobile = Objects.requireNonNull(binding.etMobileNumber.getText()).toString().trim();
        accountHolder = Objects.requireNonNull(binding.etAccountHolder.getText()).toString().trim();
        accountNumber = Objects.requireNonNull(binding.etAccountNumber.getText()).toString().trim();
        ifsc = Objects.requireNonNull(binding.etIfscCode.getText()).toString().trim().toUpperCase();
        amount = Objects.requireNonNull(binding.etAmount.getText()).toString().trim();
        // The wallet check comes first, so an empty wallet blocks the transfer before any field is
        // checked.
        if (walletAmount.equalsIgnoreCase("0.00")) {
            new CustomToastNotification(activity, "Your Wallet Balance Is 0.");
        } else if (mobile.length() != 10) {
            new CustomToastNotification(activity, "Please Enter 10 Digit Mobile Number");
        } else if (accountHolder.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Account Holder Name");
        } else if (accountNumber.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Account Number");
        } else if (ifsc.length() != 11) {
            new CustomToastNotification(activity, "Please Enter Valid IFSC Code");
        } else if (amount.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Amount");
        } else if (Integer.parseInt(amount) < 1000 || Integer.parseInt(amount) > 10000) {
            new CustomToastNotification(activity, "Amount Must Be Between ₹1000 And ₹10000");
        } else if (!Utility.checkWalletAmount(walletAmount, amount)) {
            new CustomToastNotification(activity, "Your Wallet Balance Is Insufficient.");
        } else {
            // Nothing is sent until the MPIN sheet confirms; only its callback runs
            // `transferMoney`.
            new CommonMPINVerificationBottomSheetDialog(activity, view -> transferMoney());
        }
    }

    /**
     * Builds the request from the fields captured in `checkValidation`, not from the current text
     * boxes.
     */
    void transferMoney() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("mobile", mobile)
                    .addFormDataPart("account_holder", accountHolder)
                    .addFormDataPart("account_number", accountNumber)
                    .addFormDataPart("ifsc_code", ifsc)
                    .addFormDataPart("amount", amount)
                    .build();
            presenter.moneyTransferApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onMoneyTransferSuccess(DmtTransactionDataModel body) {
        if (body != null) {
            // A reply with status true but no data cannot fill a receipt, so its message is shown
            // instead.
            if (body.isStatus() && body.getData() != null) {
                ScreenHeader.open(this, DmtTransactionFragment.newInstance(body.getData()));
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onTransactionFailed(DmtTransactionDataModel body) {
        // A failed transfer that still carries data opens the receipt, which then shows the failed
        // status. A reply with only a message shows a dialog, and one with neither shows nothing.
        if (body != null) {
            if (body.getData() != null) {
                ScreenHeader.open(this, DmtTransactionFragment.newInstance(body.getData()));
            } else if (body.getMessage() != null) {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // `setProfile` returns the wallet balance string that `checkValidation` tests.
        walletAmount = ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
