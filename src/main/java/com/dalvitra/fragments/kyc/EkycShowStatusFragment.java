/*
 * Displays the user's KYC state. It first paints the status kept in local storage so the screen
 * has content at once, then requests the KYC record and the profile from the server. The server's
 * status replaces the stored one, or clears it when the reply has none. A server message replaces
 * the standard status line, and the profile fills the header plus the name, mobile and email
 * lines.
 */
package com.dalvitra.fragments.kyc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.TransactionHistoryAdapter;
import com.dalvitra.apipresenter.UserKycPresenter;
import com.dalvitra.databinding.FragmentEkycStatusBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IUserKycView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.KycDataModal;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;

/**
 * Shows the stored KYC status at once, then the status and message of the user's KYC record from
 * the server (stored again), with the user's name and contacts from the profile.
 */
public class EkycShowStatusFragment extends Fragment implements IUserKycView {

    FragmentEkycStatusBinding binding;
    Activity activity;
    UserKycPresenter presenter;
    StorageUtil storageUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_ekyc_status, container, false));
        activity = getActivity();
        storageUtil = StorageUtil.getInstance(activity);
        presenter = new UserKycPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        // Shows the stored status before any request returns. showStatus calls isEmpty and equals
        // on this value, so it needs a non-null string here.
        showStatus(storageUtil.getString("KEY_KYC_STATUS"));
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getKycData(activity, Utility.getHeader(activity), true);
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    private void showStatus(String status) {
        // An empty status reads Not Submitted. Any other value is shown with its first letter
        // capitalised, so pending becomes Pending.
        binding.tvKycStatus.setText(status.isEmpty() ? "Not Submitted" : Utility.capitalizeFirstLetter(status));
        // The colour comes from the same status-to-colour mapping the transaction history list
        // uses.
        binding.tvKycStatus.setTextColor(ContextCompat.getColor(activity, TransactionHistoryAdapter.statusColor(status)));
        // Only completed and pending get a standard message; any other status clears the message
        // line.
        binding.tvStatusMessage.setText(status.equals("completed") ? "Your KYC is verified."
                : status.equals("pending") ? "Your KYC request is under review." : "");
    }

    @Override
    public void onKycDataSuccess(KycDataModal body) {
        if (body == null) return;
        // Falls back to an empty status when the reply failed or lacks data, which showStatus then
        // renders as Not Submitted.
        String status = body.getStatus() && body.getData() != null && body.getData().getStatus() != null ? body.getData().getStatus() : "";
        // Saves even the empty fallback, which clears a status stored earlier; the form fragment
        // does not do this.
        storageUtil.saveString("KEY_KYC_STATUS", status);
        showStatus(status);
        // A server message, when present, overrides the line showStatus just set. It must run
        // after showStatus or it would be overwritten.
        if (body.getMessage() != null) binding.tvStatusMessage.setText(body.getMessage());
    }

    @Override
    public void onUserKycSuccess(BaseResponse body) {
        // Required by the shared view interface; this screen never submits. Any reply is still
        // shown in a dialog whose button has no action.
        if (body != null) new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
        });
    }

    @Override
    public void onFailed() {
        new CustomToastNotification(activity, "Unable To Get KYC Status");
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
        // The header is updated even for a null body, but the contact lines are set only when the
        // user object is present.
        if (body != null && body.getUser() != null) {
            binding.tvName.setText("Name: " + body.getUser().getName());
            binding.tvMobile.setText("Mobile: " + body.getUser().getMobile());
            binding.tvEmail.setText("Email: " + body.getUser().getEmail());
        }
    }
}
