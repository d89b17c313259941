/*
 * Shows the result of one payout, read from the "KEY_MODEL_PAYOUT_TRANSACTION" argument: status
 * text and colour, user, account, transaction id, date and amount. setData also calls
 * PlayerService.onSuccess or onFailed, and onDestroyView calls PlayerService.onStop. A profile
 * request fills the shared header. Go Home clears the back stack and selects the home tab, and
 * Download builds a PDF through GeneratePdf when storage permission is held.
 */
package com.dalvitra.fragments.payout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.UserDetailPresenter;
import com.dalvitra.databinding.FragmentDmtRechargeTransactionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.PayoutTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.player.PlayerService;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.PermissionCaller;
import com.dalvitra.utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

public class PayoutTransactionFragment extends Fragment implements IUserDetailView {

    public FragmentDmtRechargeTransactionBinding binding;
    Context context;
    Activity activity;

    UserDetailPresenter presenter;
    private BottomNavigationView bottomNavigationView;

    PayoutTransactionDataModel.PayoutTransactionData transactionData;
    File pdfFile = null;
    /**
     * Guard against repeated Download taps; see the listener.
     */
    boolean onCLickAction = false;

    String pdfTitle = "Payout";

    public static PayoutTransactionFragment newInstance() {
        // Arguments are an empty Bundle, so onCreateView finds no transaction and setData hides
        // the detail section.
        PayoutTransactionFragment fragment = new PayoutTransactionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dmt_recharge_transaction, container, false));

        context = getActivity();
        activity = getActivity();

        presenter = new UserDetailPresenter();
        presenter.setView(this);

        if (getArguments() != null) {
            transactionData = (PayoutTransactionDataModel.PayoutTransactionData) getArguments().getSerializable("KEY_MODEL_PAYOUT_TRANSACTION");
        } else {
            // Only a null arguments Bundle throws; a Bundle without the key leaves transactionData
            // null, which setData handles.
            throw new AssertionError();
        }

        // Looked up in the host activity, so Go Home can switch tabs there.
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView);

        setData();
        setListener();

        userProfile();

        return binding.getRoot();
    }

    void setData() {

        if (transactionData != null) {

            binding.tvTitle.setText(pdfTitle);

            // Any status not containing "success", whether "failed" or any other value, is shown
            // as a failed payment.
            if (transactionData.getStatus().contains("success")) {
                PlayerService.onSuccess(context);
                binding.tvStatus.setText(getString(R.string.payment_successful));
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
            } else {
                PlayerService.onFailed(context);
                binding.tvStatus.setText(getString(R.string.payment_failed));
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
            }

            binding.clTransactionDetailMain.setVisibility(View.VISIBLE);

            if (transactionData.getUsername() != null) {
                binding.tvRUserName.setText(transactionData.getUsername());
            }

            if (transactionData.getAccount() != null) {
                // The account number is shown in the view named for a mobile number, with an "A/C
                // No.:" label.
                binding.tvMobileNumber.setText("A/C No.: " + transactionData.getAccount());
            }

            binding.tvTransactionId.setText("Transaction: " + transactionData.getTxnId());

            // Uses the converted createdAt when that conversion is non-empty, else the no-argument
            // Utility.transactionDateConvert(); if both are empty the date view keeps its layout
            // text.
            if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionResponseDateConvert(transactionData.getCreatedAt()));
            } else if (!Utility.transactionDateConvert().isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionDateConvert());
            }

            binding.tvAmount.setText("\u20B9 " + transactionData.getAmount());
        } else {
            binding.clTransactionDetailMain.setVisibility(View.GONE);
        }

    }

    void setListener() {

        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));

        binding.btnGoToHome.setOnClickListener(view -> {
            if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so home opens with
                // an empty back stack.
                getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            bottomNavigationView.setSelectedItemId(R.id.nav_home);
        });

        binding.btnDownload.setOnClickListener(view -> {
            // The flag blocks repeated taps. It is reset once the tap is handled, so a tap without
            // storage permission or with a null file can be repeated.
            if (!onCLickAction) {
                onCLickAction = true;
                if (PermissionCaller.hasStoragePermission(activity)) {
                    pdfFile = GeneratePdf.generatePayoutPDF(activity, pdfTitle, transactionData, "DOWNLOAD");
                }
                onCLickAction = false;
            }
        });

    }

    private void loadFragment(Fragment fragment) {
        // Unlike the form screen's loadFragment, the back stack is emptied before the replace.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                // Same header filling as the form screen, but the values are only displayed, not
                // stored in fields.
                binding.includeLayout.tvAepsAmount.setText("\u20B9 " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("\u20B9 0.00");
            }
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);

            if (body.getUser() != null) {

                if (body.getUser().getName() != null) {

                    String[] nameParts = body.getUser().getName().split("\\s+");
                    String firstName = nameParts[0];

                    binding.includeLayout.tvTabUserName.setText("Hi, " + firstName + " !");
                }

                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("\u20B9" + body.getUser().getWallet_balance());
                }

            }
        }
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops what PlayerService.onSuccess or onFailed started in setData when this view goes
        // away.
        PlayerService.onStop();
    }
}
