/*
 * Receipt for one money transfer. `newInstance` puts the transaction in the arguments as a
 * Serializable and `onCreateView` reads it back under the same key. `setData` fills the views and
 * plays a success or failure sound through PlayerService; `onDestroyView` stops the playback. The
 * buttons download a PDF of the same data or return to the home tab.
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
import androidx.fragment.app.FragmentManager;

import com.dalvitra.R;
import com.dalvitra.apipresenter.UserDetailPresenter;
import com.dalvitra.databinding.FragmentDmtRechargeTransactionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.DmtTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.player.PlayerService;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.PermissionCaller;
import com.dalvitra.utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Receipt of one money transfer, with its PDF.
 */
public class DmtTransactionFragment extends Fragment implements IUserDetailView {

    public FragmentDmtRechargeTransactionBinding binding;
    Activity activity;
    UserDetailPresenter presenter;
    DmtTransactionDataModel.DmtTransactionData transactionData;
    /**
     * Used both as the on-screen title and as the PDF title, so the two always match.
     */
    String pdfTitle = "Money Transfer";

    public static DmtTransactionFragment newInstance(DmtTransactionDataModel.DmtTransactionData data) {
        DmtTransactionFragment fragment = new DmtTransactionFragment();
        Bundle args = new Bundle();
        // The key must match the one read in `onCreateView`.
        args.putSerializable("KEY_MODEL_DMT_TRANSACTION", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dmt_recharge_transaction, container, false));
        activity = getActivity();
        presenter = new UserDetailPresenter();
        presenter.setView(this);
        transactionData = (DmtTransactionDataModel.DmtTransactionData) requireArguments().getSerializable("KEY_MODEL_DMT_TRANSACTION");

        ScreenHeader.setListener(this, binding.includeLayout);
        setData();
        binding.btnGoToHome.setOnClickListener(view -> {
            // Popping with a null name and `POP_BACK_STACK_INCLUSIVE` clears the parent manager's
            // whole back stack, so Back does not return to the transfer screens. The bottom
            // navigation is then switched to home.
            getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ((BottomNavigationView) requireActivity().findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_home);
        });
        binding.btnDownload.setOnClickListener(view -> {
            // Without storage permission the tap does nothing here and no PDF is made.
            if (PermissionCaller.hasStoragePermission(activity)) {
                GeneratePdf.generateDmtRechargePDF(activity, pdfTitle, transactionData, "DOWNLOAD");
            }
        });

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    void setData() {
        binding.tvTitle.setText(pdfTitle);
        // A case-sensitive substring test: "success" or "txn_success" counts as success, while
        // "Success" or "failed" takes the failure branch.
        if (transactionData.getStatus().contains("success")) {
            PlayerService.onSuccess(activity);
            binding.tvStatus.setText(getString(R.string.payment_successful));
            binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.color00B400));
        } else {
            PlayerService.onFailed(activity);
            binding.tvStatus.setText(getString(R.string.payment_failed));
            binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.colorE71322));
        }
        binding.clTransactionDetailMain.setVisibility(View.VISIBLE);
        binding.tvRUserName.setText(transactionData.getAccountHolder());
        binding.tvMobileNumber.setText("A/C No.: " + transactionData.getAccountNumber());
        binding.tvTransactionId.setText("Transaction: " + transactionData.getTxnId());
        // If the server date cannot be converted and comes back empty, the label falls back to
        // `Utility.transactionDateConvert()`.
        String date = Utility.transactionResponseDateConvert(transactionData.getCreatedAt());
        binding.tvDate.setText("Date: " + (date.isEmpty() ? Utility.transactionDateConvert() : date));
        binding.tvAmount.setText("\u20B9 " + transactionData.getAmount());
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the sound started in `setData`, so it does not keep playing after the receipt
        // closes.
        PlayerService.onStop();
    }
}
