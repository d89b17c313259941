/*
 * Hub for the money-transfer screens. It shows the sender KYC status and a list of six steps, each
 * opening its own screen. On open it loads the profile and checks KYC status without a dialog.
 * Tapping "KYC Status" repeats the check with a dialog. `showStatusDialog` links each status
 * request to how its response is shown.
 */
package com.dalvitra.fragments.dmt_recharge_2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.DmtOptionServiceAdapter;
import com.dalvitra.apipresenter.DmtKYCStatusPresenter;
import com.dalvitra.databinding.FragmentDmtOptionServiceBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IDMTKycStatusView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ItemModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Money-transfer hub: shows the sender KYC status and lists the steps (status, KYC, e-KYC,
 * beneficiary, the two ways to send money).
 */
public class DmtOptionFragment extends Fragment implements IDMTKycStatusView {

    public FragmentDmtOptionServiceBinding binding;
    Activity activity;
    DmtKYCStatusPresenter presenter;
    /**
     * Set when the user taps the status step, so the answer is also shown in a dialog.
     */
    boolean showStatusDialog = false;

    public static DmtOptionFragment newInstance() {
        return new DmtOptionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dmt_option_service, container, false));
        activity = getActivity();
        presenter = new DmtKYCStatusPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        setOptionList();

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            checkKycStatus(false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    /**
     * The list order sets the positions tested in the click handler below, so reordering items
     * means changing that `if` chain as well.
     */
    void setOptionList() {
        List<ItemModel> itemList = new ArrayList<>();
        itemList.add(new ItemModel("KYC Status", R.drawable.active_service_icon, ""));
        itemList.add(new ItemModel("Sender KYC", R.drawable.government_icon, ""));
        itemList.add(new ItemModel("Sender E-KYC", R.drawable.financial_service_icon, ""));
        itemList.add(new ItemModel("Add Beneficiary", R.drawable.saving_account_icon, ""));
        itemList.add(new ItemModel("Money Transfer 1", R.drawable.quick_transfer_icon, ""));
        itemList.add(new ItemModel("Money Transfer 2", R.drawable.quick_transfer_icon, ""));
        binding.rvDmtOption.setAdapter(new DmtOptionServiceAdapter(itemList, position -> {
            if (position == 0) {
                checkKycStatus(true);
            } else if (position == 1) {
                ScreenHeader.open(this, new DmtKycFragment());
            } else if (position == 2) {
                // Opened with an empty mobile, so the e-KYC form starts blank.
                ScreenHeader.open(this, DmtEkycFragment.newInstance(""));
            } else if (position == 3) {
                ScreenHeader.open(this, new DmtBeneficiaryFragment());
            } else if (position == 4) {
                ScreenHeader.open(this, new DmtMoneyTransfer1Fragment());
            } else {
                ScreenHeader.open(this, new DmtMoneyTransfer2Fragment());
            }
        }));
    }

    void checkKycStatus(boolean showDialog) {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The flag is set only when a request is actually sent; offline, the previous value
            // stays.
            showStatusDialog = showDialog;
            presenter.dmtKycStatusApi(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onDmtKycStatusSuccess(BaseResponse body) {
        if (body != null) {
            // The label always shows the server message, green when the status is true and red
            // otherwise, whether or not a dialog follows.
            binding.tvKycStatus.setText(body.getMessage());
            binding.tvKycStatus.setTextColor(ContextCompat.getColor(activity, body.isStatus() ? R.color.color00B400 : R.color.colorE71322));
            if (showStatusDialog) {
                if (body.isStatus()) {
                    new CustomAlertDialog(activity, body.getMessage(), "Ok", null);
                } else {
                    // A status of false offers a button straight to the KYC form.
                    new CustomAlertDialog(activity, body.getMessage(), "Complete KYC", view -> ScreenHeader.open(this, new DmtKycFragment()));
                }
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
