/*
 * Shows the result of a wallet transfer from the WalletToWalletData passed in its arguments, plays
 * a success or failure sound, and offers a PDF download and a return to home. onCreateView reads
 * the arguments, fills the views through setData, wires the listeners and requests the profile for
 * the header. The profile reply arrives in onViewProfileSuccess. The sound started in setData is
 * paired with the PlayerService.onStop call in onDestroyView.
 */
package com.dalvitra.fragments.wallet_transfer;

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
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.WalletToWalletTransactionDataModel;
import com.dalvitra.player.PlayerService;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.PermissionCaller;
import com.dalvitra.utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

public class WalletTransactionFragment extends Fragment implements IUserDetailView {

    public WalletTransactionFragment() {
        // Required empty public constructor
    }

    Context context;

    Activity activity;

    UserDetailPresenter presenter;

    public FragmentDmtRechargeTransactionBinding binding;

    /**
     * Holds the file returned by the last download made with storage permission.
     */
    File pdfFile = null;
    /**
     * Blocks repeat download taps. It is reset once a tap has been handled.
     */
    boolean onCLickAction = false;

    /**
     * Used both as the on-screen title and as the title passed to the PDF generator.
     */
    String pdfTitle = "Wallet Transfer";

    /**
     * Taken from the host activity's layout; the home button switches its selected tab.
     */
    private BottomNavigationView bottomNavigationView;

    public static WalletTransactionFragment newInstance() {
        WalletTransactionFragment fragment = new WalletTransactionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dmt_recharge_transaction, container, false);
        binding = DataBindingUtil.bind(view);

        context = getActivity();
        activity = getActivity();
        presenter = new UserDetailPresenter();
        presenter.setView(this);

        // Arguments are required. newInstance supplies an empty bundle, which passes this check
        // but gives a null transactionData, so setData then hides the details.
        if (getArguments() == null) {
            throw new AssertionError();
        }
        // The key must match the one the transfer screen puts in the bundle, or the data reads as
        // null.
        transactionData = (WalletToWalletTransactionDataModel.WalletToWalletData) getArguments().getSerializable("WALLET_TO_WALLET_TRANSACTION");

        // Looked up in the host activity's layout, so the host must contain a view with this id
        // for the home button to work.
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView);

        setData();

        setListener();

        userProfile();

        return binding.getRoot();
    }

    WalletToWalletTransactionDataModel.WalletToWalletData transactionData;

    void setData() {
        binding.tvTitle.setText(pdfTitle);

        if (transactionData != null) {
            // Any status containing "success" (case-sensitive) counts as success, for example
            // "success" or "partial_success". Every other status plays the failure sound and shows
            // red text.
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

            // The receiver mobile is shown only when a receiver name is present.
            if (transactionData.getReceiverName() != null) {
                binding.tvRUserName.setText(transactionData.getReceiverName());
                binding.tvMobileNumber.setText("Mobile No.: " + transactionData.getReceiverMobile());
            }

            binding.tvTransactionId.setText("Transaction: " + transactionData.getTxnId());

            // Uses the converted created_at when the conversion gives non-empty text, and
            // otherwise falls back to Utility.transactionDateConvert(). If both are empty, the
            // date view keeps its layout text.
            if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionResponseDateConvert(transactionData.getCreatedAt()));
            } else if (!Utility.transactionDateConvert().isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionDateConvert());
            }

            binding.tvAmount.setText("₹ " + transactionData.getAmount());

        } else binding.clTransactionDetailMain.setVisibility(View.GONE);
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));

        binding.btnGoToHome.setOnClickListener(view -> {
            // Clears the whole back stack before switching the bottom navigation to home, so no
            // earlier screens remain under the home tab.
            if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            bottomNavigationView.setSelectedItemId(R.id.nav_home);
        });

        binding.btnDownload.setOnClickListener(view -> {

            if (!onCLickAction) {

                onCLickAction = true;
                // The PDF is generated only when PermissionCaller reports storage permission, and
                // the "DOWNLOAD" argument is passed through to GeneratePdf.
                if (PermissionCaller.hasStoragePermission(activity)) {

                    pdfFile = GeneratePdf.generateWalletTransferPDF(activity, pdfTitle, transactionData, "DOWNLOAD");
                }
                // Cleared whatever the result, so a tap without permission or a null file can be repeated.
                onCLickAction = false;
            }

        });
    }

    /**
     * Unlike the version in the transfer screen, this one clears the back stack first, then
     * replaces the frame without adding to it.
     */
    private void loadFragment(Fragment fragment) {
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    /**
     * Fills the header the same way the transfer screen does, except that the wallet balance is
     * only displayed, not stored.
     */
    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else binding.includeLayout.tvAepsAmount.setText("₹ " + "0.00");

            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);

            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    String[] words = body.getUser().getName().split("\\s+");
                    String name = words[0];
                    binding.includeLayout.tvTabUserName.setText("Hi, " + name + " !");
                }

                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹" + body.getUser().getWallet_balance());
                }
            }


        }
    }

    /**
     * The reply arrives in onViewProfileSuccess, which fills the header; with no connection only
     * the network alert is shown.
     */
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PlayerService.onStop();
    }
}
