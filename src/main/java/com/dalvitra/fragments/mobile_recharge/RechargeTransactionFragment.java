/*
 * Shows the outcome of one recharge passed in through the fragment arguments, plays a success or
 * failure sound through PlayerService, and fills the header with profile data. onCreateView reads
 * the transaction, then runs setData, setListener and userProfile in that order.
 * UserDetailPresenter answers through onViewProfileSuccess. The recharge type stored under
 * "KEY_RECHARGE_TYPE" in StorageUtil sets both the title and which GeneratePdf method the download
 * button uses. onDestroyView calls PlayerService.onStop to end the sound started in setData.
 */
package com.dalvitra.fragments.mobile_recharge;

import android.annotation.SuppressLint;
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
import com.dalvitra.databinding.FragmentRechargeTransactionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.PayRechargeDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.player.PlayerService;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.PermissionCaller;
import com.dalvitra.utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

public class RechargeTransactionFragment extends Fragment implements IUserDetailView {

    /**
     * Public so outside code can reach the views; it is assigned in onCreateView and is null
     * before that.
     */
    public FragmentRechargeTransactionBinding binding;
    Activity activity;
    Context context;
    /**
     * Read from the arguments; it is null when the caller put nothing under the key, and setData
     * then hides the details card.
     */
    PayRechargeDataModel.TransactionData transactionData;
    UserDetailPresenter presenter;
    private BottomNavigationView bottomNavigationView;
    /**
     * Holds the file from the latest successful download tap; it stays null until the storage
     * permission check passes.
     */
    File pdfFile = null;
    boolean onCLickAction = false;
    /**
     * Set in setData from the recharge type and reused as the title passed to the PDF generators.
     */
    String pdfTitle;
    String screenType;

    public RechargeTransactionFragment() {
    }

    /**
     * Attaches an empty Bundle, so a caller must still put the transaction under
     * "KEY_MODEl_RECHARGE_TRANSACTION"; without it the card stays hidden.
     */
    public static RechargeTransactionFragment newInstance() {
        RechargeTransactionFragment fragment = new RechargeTransactionFragment();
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
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_recharge_transaction, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new UserDetailPresenter();
        // The view is registered before userProfile runs so the presenter has a target for
        // onViewProfileSuccess.
        presenter.setView(this);
        if (getArguments() == null) {
            throw new AssertionError();
        }
        transactionData = (PayRechargeDataModel.TransactionData) getArguments().getSerializable("KEY_MODEl_RECHARGE_TRANSACTION");
        // The bottom navigation belongs to the hosting activity; the Go to Home button uses it to
        // switch tabs.
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView);
        // setData must follow the assignments above because it reads context and transactionData.
        setData();
        setListener();
        userProfile();
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    void setData() {
        screenType = StorageUtil.getInstance(context).getString("KEY_RECHARGE_TYPE");
        // Only the exact string "MOBILE" gives the mobile title; every other stored value is shown
        // and printed as DTH.
        if (screenType.equals("MOBILE")) {
            pdfTitle = "Mobile Recharge";
        } else {
            pdfTitle = "DTH Recharge";
        }
        binding.tvTitle.setText(pdfTitle);
        if (transactionData != null) {
            // The match is a case-sensitive substring test: "success" or "recharge_success" count
            // as success, but "SUCCESS" shows Recharge Failed.
            if (transactionData.getStatus().contains("success")) {
                PlayerService.onSuccess(context);
                binding.tvStatus.setText("Recharge Successful");
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
            } else {
                PlayerService.onFailed(context);
                binding.tvStatus.setText("Recharge Failed");
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
            }
            binding.clTransactionDetailMain.setVisibility(View.VISIBLE);
            binding.tvOperatorName.setText(transactionData.getOperator());
            binding.tvRUserName.setText(transactionData.getAccount());
            binding.tvTransactionId.setText("Transaction: " + transactionData.getTxnId());
            // The server's createdAt is converted first; if that gives an empty string the
            // no-argument converter is tried, and if both are empty tvDate keeps its layout text.
            if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionResponseDateConvert(transactionData.getCreatedAt()));
            } else if (!Utility.transactionDateConvert().isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionDateConvert());
            }
            binding.tvAmount.setText("₹ " + transactionData.getAmount());
        } else {
            binding.clTransactionDetailMain.setVisibility(View.GONE);
        }
    }

    void setListener() {

        // The drawer opens only when the host is DashboardActivity; under any other activity the
        // tap does nothing.
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));

        // Clears the whole back stack inclusively before selecting the home tab, so Back cannot
        // return to this result screen.
        binding.btnGoToHome.setOnClickListener(view -> {
            if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            bottomNavigationView.setSelectedItemId(R.id.nav_home);
        });

        binding.btnDownload.setOnClickListener(view -> {
            // The flag blocks repeated taps from generating several PDFs. It is reset after each
            // attempt, so a tap without the permission or a failed PDF can be tried again.
            if (!this.onCLickAction) {
                this.onCLickAction = true;
                if (PermissionCaller.hasStoragePermission(activity)) {
                    if (screenType.equals("MOBILE")) {
                        pdfFile = GeneratePdf.generateMobileRechargePDF(activity, pdfTitle, transactionData, "DOWNLOAD");
                    } else {
                        pdfFile = GeneratePdf.generateDTHRechargePDF(activity, pdfTitle, transactionData, "DOWNLOAD");
                    }
                }
                this.onCLickAction = false;
            }
        });
    }

    /**
     * Empties the back stack and then replaces frameLayout without adding to it, so Back from the
     * new screen does not come back here.
     */
    private void loadFragment(Fragment fragment) {
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            // The header changes only when the response reports success; a blank or null AEPS
            // wallet is shown as "₹ 0".
            if (body.isStatus()) {
                // USER WALLET DETAIL
                if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                    binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
                } else {
                    binding.includeLayout.tvAepsAmount.setText("₹ " + "0");
                }
                String count = String.valueOf(body.getNotCount());
                binding.includeLayout.notificationCount.setText(count);
                if (body.getUser() != null) {
                    if (body.getUser().getName() != null) {
                        // Only the first whitespace-separated word is greeted, e.g. "First Last"
                        // gives "Hi, First !"; a name that starts with whitespace yields an empty
                        // first word.
                        String[] words = body.getUser().getName().split("\\s+");
                        binding.includeLayout.tvTabUserName.setText("Hi, " + words[0] + " !");
                    }
                    if (body.getUser().getWallet_balance() != null) {
                        binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                    }
                }
            }
        }
    }

    private void userProfile() {
        // Without a connection no request is made; only the network alert is shown.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the status sound when the view goes away, so it does not continue after leaving
        // the screen.
        PlayerService.onStop();
    }
}
