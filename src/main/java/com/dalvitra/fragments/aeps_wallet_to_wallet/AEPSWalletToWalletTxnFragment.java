/*
 * Transfers an amount from the AEPS wallet to the main wallet. The AEPS balance comes from the
 * profile request made on creation and again after each successful transfer. checkValidation
 * rejects an empty amount, one that checkWalletAmount accepts against a zero balance, or one it
 * refuses against the AEPS balance. It then opens the MPIN sheet, whose callback sends the
 * transfer through AEPSWalletToWalletPresenter, and the presenter's callbacks update the balance
 * line and show the result.
 */
package com.dalvitra.fragments.aeps_wallet_to_wallet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.AEPSWalletToWalletPresenter;
import com.dalvitra.databinding.FragmentAepsWalletTransferBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IAEPSWalletToWalletView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Moves an amount from the AEPS wallet to the main wallet after the MPIN is confirmed.
 */
public class AEPSWalletToWalletTxnFragment extends Fragment implements IAEPSWalletToWalletView {

    FragmentAepsWalletTransferBinding binding;
    Activity activity;
    AEPSWalletToWalletPresenter presenter;
    /**
     * Stays "0.00" until the profile gives the AEPS balance, so no transfer passes before that.
     */
    String aepsWalletAmount = "0.00";
    /**
     * Read at validation and kept for transferMoney. The amount sent after the MPIN is therefore
     * the one that was checked, even if the field changes while the sheet is open.
     */
    String amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps_wallet_transfer, container, false));
        activity = getActivity();
        presenter = new AEPSWalletToWalletPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.btnTransfer.setOnClickListener(view -> checkValidation());
        userProfile();
        return binding.getRoot();
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    void checkValidation() {
        amount = String.valueOf(binding.etAmount.getText()).trim();
        // checkWalletAmount is used here against a balance of "0": an amount it accepts against
        // zero counts as invalid. The next check needs the same call to pass against the real
        // balance.
        if (TextUtils.isEmpty(amount) || Utility.checkWalletAmount("0", amount)) {
            binding.etAmount.requestFocus();
            new CustomToastNotification(activity, "Please Enter Valid Amount");
        } else if (!Utility.checkWalletAmount(aepsWalletAmount, amount)) {
            new CustomToastNotification(activity, "Your AEPS Wallet Balance Is Insufficient.");
        } else {
            // transferMoney runs only from this sheet's callback, never straight from the button.
            new CommonMPINVerificationBottomSheetDialog(activity, view -> transferMoney());
        }
    }

    void transferMoney() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("amount", amount)
                    .build();
            presenter.transferMoney(activity, Utility.getHeader(activity), formData, true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onTransferMoneySuccess(BaseResponse body) {
        // A null body shows nothing, and the field keeps its amount.
        if (body == null) return;
        if (body.isStatus()) {
            // Only a successful transfer clears the amount. Pressing Ok reloads the profile, so
            // the shown balance and aepsWalletAmount follow the new AEPS wallet value.
            binding.etAmount.setText("");
            new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> userProfile());
        } else {
            // The Retry action is empty, and the amount stays in the field so the user can submit
            // it again.
            new CustomAlertDialog(activity, body.getMessage(), "Retry", view -> {
            });
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
        // A missing or empty AEPS wallet value keeps the previous balance, which is "0.00" before
        // the first profile arrives.
        if (body != null && body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
            aepsWalletAmount = body.getAepsWallet();
        }
        binding.tvAepsBalance.setText("AEPS Wallet Balance: ₹ " + aepsWalletAmount);
    }
}
