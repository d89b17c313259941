/*
 * Adds a bank account in two separate requests that share state through the accountNumber,
 * ifscCode and holderName fields. verifyAccount validates the form, stores the trimmed account
 * number and upper-cased IFSC, hides the verified panel and sends them for verification. A
 * successful reply stores the holder's name and shows the panel. addBank then sends the stored
 * values plus the current bank-name field, so the account and IFSC sent are the ones last
 * verified, not what the fields hold now. A successful add clears the input fields and hides the
 * panel.
 */
package com.dalvitra.fragments.add_fund;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.AddDigitalBankAccountPresenter;
import com.dalvitra.databinding.FragmentDigitalAddBankBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.FormHelper;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IAddDigitalBankAccountView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DigitalBankAccountVerifyDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Adds a bank account digitally: the account is verified first, which gives the holder's name,
 * and the verified account is then added.
 */
public class AddDigitalBankFragment extends Fragment implements IAddDigitalBankAccountView {

    FragmentDigitalAddBankBinding binding;
    Activity activity;
    AddDigitalBankAccountPresenter presenter;
    /**
     * Written by verifyAccount and onDigitalBankVerifySuccess and read by addBank; clearing the
     * form after an add does not reset them.
     */
    String accountNumber, ifscCode, holderName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_digital_add_bank, container, false));
        activity = getActivity();
        presenter = new AddDigitalBankAccountPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.btnVerify.setOnClickListener(view -> verifyAccount());
        binding.btnAddBank.setOnClickListener(view -> addBank());
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    private void verifyAccount() {
        // These values are stored before validation, so they change on every verify tap even when
        // validation then fails.
        accountNumber = String.valueOf(binding.etAccountNumber.getText()).trim();
        // Upper-casing makes the IFSC the same whether it was typed in lower or upper case; the
        // case-insensitive pattern below accepts both.
        ifscCode = String.valueOf(binding.etIfscCode.getText()).trim().toUpperCase();
        // Hidden on every attempt so that a holder name from an earlier verification is not shown
        // next to changed input.
        binding.llVerifiedDetail.setVisibility(View.GONE);
        // || stops at the first failing field, and only that field gets focus and a message. The
        // confirm check uses the account number as its regex; since it already passed as 9 to 18
        // digits, it matches only itself, so the trimmed confirm text must equal it exactly. An
        // IFSC such as "abcd0123456" passes (four letters, a 0, then six letters or digits) and is
        // sent as "ABCD0123456". The bank name needs at least one character after trimming.
        if (!FormHelper.isValid(activity, binding.etAccountNumber, "[0-9]{9,18}", "Please Enter Valid Account Number")
                || !FormHelper.isValid(activity, binding.etConfirmAccountNumber, accountNumber, "Account Number Does Not Match")
                || !FormHelper.isValid(activity, binding.etIfscCode, "(?i)[A-Z]{4}0[A-Z0-9]{6}", "Please Enter Valid IFSC Code")
                || !FormHelper.isValid(activity, binding.etBankName, ".+", "Please Enter Bank Name")) {
            return;
        }
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("account_number", accountNumber)
                    .addFormDataPart("ifsc_code", ifscCode)
                    .build();
            // Only the account number and IFSC are sent for verification; the bank name is used
            // only when the account is added.
            presenter.verifyBankAccountApi(activity, formData, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    /**
     * Adds the account as it was verified.
     */
    private void addBank() {
        // No checks run here; the form sends whatever the shared fields hold from the last
        // verifyAccount call and its reply.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("name", holderName)
                    .addFormDataPart("account_number", accountNumber)
                    .addFormDataPart("confirm_account_number", accountNumber)
                    .addFormDataPart("ifsc_code", ifscCode)
                    .addFormDataPart("bank_name", String.valueOf(binding.etBankName.getText()).trim())
                    .build();
            presenter.addBankAccountApi(activity, formData, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onDigitalBankVerifySuccess(DigitalBankAccountVerifyDataModel body) {
        if (body == null) return;
        // A reply counts as verified only when it also carries a holder name; otherwise the
        // server's message is shown and the panel stays hidden.
        if (body.isStatus() && body.getData() != null && body.getData().getName() != null) {
            holderName = body.getData().getName();
            binding.tvAccountHolderName.setText("Account Holder: " + holderName);
            binding.llVerifiedDetail.setVisibility(View.VISIBLE);
        } else {
            new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
            });
        }
    }

    @Override
    public void onAddBankSuccess(BaseResponse body) {
        if (body == null) return;
        if (body.isStatus()) {
            // Only the input fields and the panel are reset; the stored accountNumber, ifscCode
            // and holderName keep their values.
            binding.etAccountNumber.setText("");
            binding.etConfirmAccountNumber.setText("");
            binding.etIfscCode.setText("");
            binding.etBankName.setText("");
            binding.llVerifiedDetail.setVisibility(View.GONE);
        }
        // The server's message is shown whether the add succeeded or failed.
        new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
        });
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
