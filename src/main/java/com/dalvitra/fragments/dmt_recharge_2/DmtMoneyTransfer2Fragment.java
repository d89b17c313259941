/*
 * Transfer to a saved beneficiary. On open it loads the profile, for the wallet balance, and the
 * state list. Typing a full 10-digit mobile fetches that sender's beneficiaries, and any edit to
 * the mobile clears the chosen one. Submit validates, asks for the MPIN, requests an OTP with the
 * transfer form, and the OTP sheet then calls `transferMoney` with the same form plus the OTP. The
 * result opens the receipt as in transfer 1.
 */
package com.dalvitra.fragments.dmt_recharge_2;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.MoneyTransfer2Presenter;
import com.dalvitra.databinding.FragmentDmtMoneyTransfer2Binding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.DMTTransactionOtpBottomSheetDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IMoneyTransfer2View;
import com.dalvitra.models.DmtBankBeneficiaryDataModel;
import com.dalvitra.models.DmtBankStateDataModel;
import com.dalvitra.models.DmtGetOtpDataModel;
import com.dalvitra.models.DmtTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.ValidationTextWatcher;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Money transfer 2: to one of the sender's beneficiaries, ₹100 to ₹25000, confirmed with the
 * MPIN and then a 6-digit OTP sent to the sender.
 */
public class DmtMoneyTransfer2Fragment extends Fragment implements IMoneyTransfer2View {

    public FragmentDmtMoneyTransfer2Binding binding;
    Activity activity;
    MoneyTransfer2Presenter presenter;
    String walletAmount = "0.00";
    /**
     * `mobile` is kept up to date by the text watcher on every keystroke and is not re-read at
     * submit. `amount` is captured in `checkValidation`.
     */
    String mobile = "", amount;
    /**
     * Set only by the state dropdown's selection callback; null means no state has been chosen.
     */
    DmtBankStateDataModel.StateData selectedState;
    /**
     * Set only by the beneficiary dropdown's selection callback and reset to null whenever the
     * mobile changes.
     */
    DmtBankBeneficiaryDataModel.BeneficiaryData selectedBeneficiary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dmt_money_transfer_2, container, false));
        activity = getActivity();
        presenter = new MoneyTransfer2Presenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.etAmount.addTextChangedListener(new ValidationTextWatcher(activity, binding.etAmount, binding.tilAmount, "DMT_AMOUNT_2"));
        // Tapping the field shows the whole list, not just entries matching typed text.
        binding.atvState.setOnClickListener(view -> binding.atvState.showDropDown());
        binding.atvBeneficiary.setOnClickListener(view -> binding.atvBeneficiary.showDropDown());
        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw text is stored untrimmed, so the length checks count every character
                // typed.
                mobile = s.toString();
                // Clearing the selection, text and adapter on every edit stops a beneficiary
                // loaded for one mobile being sent with another. For example, changing 9876543210
                // to 9876543211 empties the list, then reloads it for the new number.
                selectedBeneficiary = null;
                binding.atvBeneficiary.setText("");
                binding.atvBeneficiary.setAdapter(null);
                // Only exactly 10 characters triggers a fetch; shorter or longer input leaves the
                // list empty.
                if (mobile.length() == 10) {
                    getBeneficiaryList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.btnTransfer.setOnClickListener(view -> checkValidation());

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            // The state list is loaded once, when the screen opens; only the beneficiary list
            // depends on the mobile.
            presenter.dmtBankStateApi(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    void getBeneficiaryList() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("mobile", mobile)
                    .build();
            presenter.dmtBeneficiaryApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    void checkValidation() {
        amount = Objects.requireNonNull(binding.etAmount.getText()).toString().trim();
        if (walletAmount.equalsIgnoreCase("0.00")) {
            new CustomToastNotification(activity, "Your Wallet Balance Is 0.");
        } else if (mobile.length() != 10) {
            new CustomToastNotification(activity, "Please Enter 10 Digit Mobile Number");
        } else if (selectedState == null) {
            new CustomToastNotification(activity, "Please Select State");
        } else if (selectedBeneficiary == null) {
            new CustomToastNotification(activity, "Please Select Beneficiary");
        } else if (amount.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Amount");
        } else if (Integer.parseInt(amount) < 100 || Integer.parseInt(amount) > 25000) {
            new CustomToastNotification(activity, "Amount Must Be Between ₹100 And ₹25000");
        } else if (!Utility.checkWalletAmount(walletAmount, amount)) {
            new CustomToastNotification(activity, "Your Wallet Balance Is Insufficient.");
        } else {
            // The MPIN sheet leads only to the OTP request; money moves after the OTP is entered.
            new CommonMPINVerificationBottomSheetDialog(activity, view -> requestOtp());
        }
    }

    /**
     * One builder shared by the OTP request and the transfer, so both carry the same mobile,
     * beneficiary, state and amount. It calls `getId()` on both selections, which
     * `checkValidation` has already checked are non-null.
     */
    MultipartBody.Builder transferForm() {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", mobile)
                .addFormDataPart("beneficiary_id", String.valueOf(selectedBeneficiary.getId()))
                .addFormDataPart("state_id", String.valueOf(selectedState.getId()))
                .addFormDataPart("amount", amount);
    }

    void requestOtp() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The reply goes to `onDmtOTPSuccess`.
            presenter.dmtOtpApi(activity, Utility.getHeader(activity), transferForm().build(), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    void transferMoney(String otp) {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The OTP is appended to the same fields sent with the OTP request.
            RequestBody requestBody = transferForm()
                    .addFormDataPart("otp", otp)
                    .build();
            presenter.moneyTransferApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onDmtBankStateSuccess(DmtBankStateDataModel body) {
        if (body != null) {
            if (body.isStatus() && body.getData() != null) {
                // The dropdown shows state names, and picking one stores that object as
                // `selectedState`.
                ScreenHeader.setDropDown(binding.atvState, body.getData(), DmtBankStateDataModel.StateData::getName, state -> selectedState = state);
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Ok", null);
            }
        }
    }

    @Override
    public void onDmtBankBeneficiarySuccess(DmtBankBeneficiaryDataModel body) {
        if (body != null) {
            // An empty list is treated like a failure. The dialog offers to open the
            // add-beneficiary screen and falls back to "No Beneficiary Found" when the server
            // sends no message.
            if (body.isStatus() && body.getData() != null && !body.getData().isEmpty()) {
                // Each label joins name and account number, for example "Ravi - 1234567890", so
                // beneficiaries with the same name can be told apart.
                ScreenHeader.setDropDown(binding.atvBeneficiary, body.getData(), item -> item.getName() + " - " + item.getAccountNumber(), item -> selectedBeneficiary = item);
                // The list opens right after loading so the user can pick at once.
                binding.atvBeneficiary.showDropDown();
            } else {
                new CustomAlertDialog(activity, body.getMessage() != null ? body.getMessage() : "No Beneficiary Found", "Add Beneficiary", view -> ScreenHeader.open(this, new DmtBeneficiaryFragment()));
            }
        }
    }

    @Override
    public void onDmtOTPSuccess(DmtGetOtpDataModel body) {
        if (body != null) {
            if (body.isStatus()) {
                // The sheet hands the entered OTP to `transferMoney`.
                new DMTTransactionOtpBottomSheetDialog(activity, this::transferMoney);
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onMoneyTransferSuccess(DmtTransactionDataModel body) {
        if (body != null) {
            if (body.isStatus() && body.getData() != null) {
                ScreenHeader.open(this, DmtTransactionFragment.newInstance(body.getData()));
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onTransactionFailed(DmtTransactionDataModel body) {
        if (body != null) {
            if (body.getData() != null) {
                // As in transfer 1, a failure with data still opens the receipt, and a message
                // alone shows a dialog.
                ScreenHeader.open(this, DmtTransactionFragment.newInstance(body.getData()));
            } else if (body.getMessage() != null) {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // The returned wallet balance is what `checkValidation` compares against.
        walletAmount = ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
