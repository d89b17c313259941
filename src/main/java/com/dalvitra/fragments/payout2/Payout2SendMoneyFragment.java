/*
 * Collects an account, a transfer type and an amount, checks them against the wallet balance, asks
 * for the MPIN and then posts a multipart payout request. Two requests start together in
 * onCreateView. The profile callback stores the balance text in walletAmount. The verified-bank
 * callback fills the account drop-down, and picking an entry sets selectedAccount. checkValidation
 * reads both fields, so Proceed stops until both answers have arrived. After the request, the
 * success callback and the failure callback both open the receipt screen whenever the response
 * carries transaction data.
 */
package com.dalvitra.fragments.payout2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.Payout2SendMoneyPresenter;
import com.dalvitra.databinding.FragmentPayout2SendMoneyBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.fragments.payout.PayoutTransactionFragment;
import com.dalvitra.interfaces.IPayout2SendMoneyView;
import com.dalvitra.models.Payout2UserBankDataModel;
import com.dalvitra.models.PayoutTransactionDataModel;
import com.dalvitra.models.Payout2VerifyBankDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.dalvitra.utils.ValidationTextWatcher;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends money from the wallet to a verified payout account (IMPS or NEFT), confirmed with the
 * MPIN; the receipt is PayoutTransactionFragment.
 */
public class Payout2SendMoneyFragment extends Fragment implements IPayout2SendMoneyView {

    public FragmentPayout2SendMoneyBinding binding;
    Activity activity;
    Payout2SendMoneyPresenter presenter;
    /**
     * Set only by the drop-down's selection callback. It stays null until the user picks an
     * account, and checkValidation treats null as no account chosen.
     */
    Payout2UserBankDataModel.UserBankData selectedAccount;
    /**
     * Holds the balance text returned by ScreenHeader.setProfile. It starts at "0.00", so the
     * first check in checkValidation blocks sending until the profile callback replaces it.
     */
    String walletAmount = "0.00";
    /**
     * Stored by checkValidation and read later by sendMoney, which runs from the MPIN dialog
     * callback. The request therefore posts whatever the last validation captured.
     */
    String amount, type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_payout2_send_money, container, false));
        activity = getActivity();
        presenter = new Payout2SendMoneyPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.atvAccount.setOnClickListener(view -> binding.atvAccount.showDropDown());
        // Only these two strings are offered, and whatever text atvType holds is sent verbatim as
        // the "type" form field.
        binding.atvType.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, new String[]{"IMPS", "NEFT"}));
        binding.atvType.setOnClickListener(view -> binding.atvType.showDropDown());
        binding.etAmount.addTextChangedListener(new ValidationTextWatcher(activity, binding.etAmount, binding.tilAmount, "PAYOUT_AMOUNT"));
        binding.btnProceed.setOnClickListener(view -> checkValidation());

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            presenter.getPayout2VerifyBankList(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each one showing a toast: zero
     * balance, no account, no type, empty amount, amount range, then sufficiency. Example: with
     * balance "5000.00", an amount of "1500" passes the range test (1000 ≤ 1500 ≤ 10000) and goes
     * on to Utility.checkWalletAmount, while "500" stops at the range toast. Only when every check
     * passes does the MPIN sheet appear, and its callback calls sendMoney.
     */
    void checkValidation() {
        amount = Objects.requireNonNull(binding.etAmount.getText()).toString().trim();
        type = binding.atvType.getText().toString();
        // This is a text comparison, not a numeric one. Only the exact text "0.00", in any case,
        // counts as an empty wallet here; any other zero spelling moves on to the later checks.
        if (walletAmount.equalsIgnoreCase("0.00")) {
            new CustomToastNotification(activity, "Your Wallet Balance Is 0.");
        } else if (selectedAccount == null) {
            new CustomToastNotification(activity, "Please Select Bank Account");
        } else if (type.isEmpty()) {
            new CustomToastNotification(activity, "Please Select Type");
        } else if (amount.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Amount");
        } else if (Integer.parseInt(amount) < 1000 || Integer.parseInt(amount) > 10000) {
            new CustomToastNotification(activity, "Amount Must Be Between ₹1000 And ₹10000");
        } else if (!Utility.checkWalletAmount(walletAmount, amount)) {
            new CustomToastNotification(activity, "Your Wallet Balance Is Insufficient.");
        } else {
            new CommonMPINVerificationBottomSheetDialog(activity, view -> sendMoney());
        }
    }

    /**
     * Sends three form fields: the selected account's id as text, the amount as typed and the type
     * string. The presenter also receives the header from Utility.getHeader.
     */
    void sendMoney() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("bank_account", String.valueOf(selectedAccount.getId()))
                    .addFormDataPart("amount", amount)
                    .addFormDataPart("type", type)
                    .build();
            presenter.payout2TransactionApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Passes the transaction data in the arguments under KEY_MODEL_PAYOUT_TRANSACTION, so the
     * receipt screen must read that same key.
     */
    void openReceipt(PayoutTransactionDataModel.PayoutTransactionData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_MODEL_PAYOUT_TRANSACTION", data);
        PayoutTransactionFragment fragment = new PayoutTransactionFragment();
        fragment.setArguments(bundle);
        ScreenHeader.open(this, fragment);
    }

    @Override
    public void onBankListSuccess(Payout2VerifyBankDataModel body) {
        // A null body shows nothing at all. A false status or an empty list shows the server
        // message, or a fixed text when the message is null. In that case selectedAccount stays
        // null, and Proceed keeps stopping at the account check.
        if (body != null) {
            if (body.isStatus() && body.getData() != null && !body.getData().isEmpty()) {
                // Each entry is labelled with the bank name, " - " and the account number. The
                // second lambda stores the picked item for sendMoney to read its id.
                ScreenHeader.setDropDown(binding.atvAccount, body.getData(), item -> item.getBankName() + " - " + item.getAccountNumber(), item -> selectedAccount = item);
            } else {
                new CustomAlertDialog(activity, body.getMessage() != null ? body.getMessage() : "No Verified Account Found", "Ok", null);
            }
        }
    }

    /**
     * The presenter leaves its progress dialog up on success.
     */
    @Override
    public void onPayoutTransactionSuccess(PayoutTransactionDataModel body) {
        // Hidden first, so that neither the receipt nor the error dialog opens under the progress
        // indicator.
        Utils.hideProgressDialog();
        if (body != null) {
            if (body.isStatus() && body.getData() != null) {
                openReceipt(body.getData());
            } else {
                // A false status or missing data shows the server message with a Retry button that
                // has no action attached. The form keeps its values, so Proceed can be pressed
                // again.
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onPayoutTransactionFailed(PayoutTransactionDataModel body) {
        // A failed transaction that still returns data opens the same receipt as a success.
        // Without data, this callback shows nothing.
        if (body != null && body.getData() != null) {
            openReceipt(body.getData());
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Replaces the balance that checkValidation uses each time the profile arrives.
        walletAmount = ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
