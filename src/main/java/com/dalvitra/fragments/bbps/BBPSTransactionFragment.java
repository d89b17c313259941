/*
 * Shows the result of a BBPS payment passed in the fragment arguments as a receipt: status,
 * category, operator, transaction id, date and amount. Opening the view calls
 * PlayerService.onSuccess or onFailed depending on the status, and onDestroyView calls
 * PlayerService.onStop. The screen also loads the profile header through UserDetailPresenter. It
 * offers a PDF download, a way back to the home tab that empties the back stack, and a link to
 * notifications.
 */
package com.dalvitra.fragments.bbps;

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
import com.dalvitra.models.BBPSPaymentResponseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.player.PlayerService;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.PermissionCaller;
import com.dalvitra.utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

public class BBPSTransactionFragment extends Fragment implements  IUserDetailView {
    public FragmentDmtRechargeTransactionBinding binding;
    Context context;
    UserDetailPresenter presenter;
    Activity activity;
    BBPSPaymentResponseDataModel.BBPSPaymentData transactionData;
    /**
     * Holds the file from the last PDF download attempt.
     */
    File pdfFile = null;
    boolean onCLickAction = false;
    /**
     * Serves as the screen title shown by setData.
     */
    String pdfTitle = "BBPS Transfer";
    private BottomNavigationView bottomNavigationView;

    public BBPSTransactionFragment() {
        // Required empty public constructor
    }

    public static BBPSTransactionFragment newInstance() {
        BBPSTransactionFragment fragment = new BBPSTransactionFragment();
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

        if (getArguments() == null) {
            throw new AssertionError();
        }
        // A missing value leaves transactionData null, and setData then shows only the title.
        transactionData = (BBPSPaymentResponseDataModel.BBPSPaymentData) getArguments().getSerializable("KEY_MODEl_BBPS_TRANSACTION");
        // The bottom navigation belongs to the host activity and is used by the home button.
        bottomNavigationView  =  requireActivity().findViewById(R.id.bottomNavigationView);
        setData();
        setListener();
        userProfile();
        return binding.getRoot();
    }


    void setData() {
        binding.tvTitle.setText(pdfTitle);
        if (transactionData != null) {
            // This is a case-sensitive substring test, so "success" or "txn success" counts as
            // successful, but "SUCCESS" goes to the failure branch.
            if (transactionData.getStatus().contains("success")) {
                PlayerService.onSuccess(context);
                binding.tvStatus.setText(getString(R.string.payment_successful));
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
            }else {
                PlayerService.onFailed(context);
                binding.tvStatus.setText(getString(R.string.payment_failed));
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
            }
            binding.clTransactionDetailMain.setVisibility(View.VISIBLE);
            if (transactionData.getCategory() != null && !transactionData.getCategory().isEmpty()) {
                binding.tvRUserName.setText(transactionData.getCategory());
            }
            binding.tvMobileNumber.setText("Operator Id: " + transactionData.getOperator());
            binding.tvTransactionId.setText("TransactionId: " + transactionData.getTxnId());
            // The converted creation time is preferred; if it converts to an empty string, the
            // no-argument conversion is used, and if both are empty the date text is left as it
            // is.
            if (!Utility.transactionResponseDateConvert(transactionData.getCreatedAt()).isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionResponseDateConvert(transactionData.getCreatedAt()));
            } else if (!Utility.transactionDateConvert().isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionDateConvert());
            }
            // ".00" is always appended, so an amount of "500" shows as "₹ 500.00".
            binding.tvAmount.setText("₹ " + transactionData.getAmount()+".00");
        }
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        binding.includeLayout.notificationFrame.setOnClickListener(view -> {
            loadFragment(new NotificationFragment());
        });
        binding.btnGoToHome.setOnClickListener(view -> {
            int backStackEntry = getParentFragmentManager().getBackStackEntryCount();
            if (backStackEntry > 0) {
                // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry before
                // switching to the home tab.
                getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            bottomNavigationView.setSelectedItemId(R.id.nav_home);
        });

        binding.btnDownload.setOnClickListener(view -> {
            // This flag blocks repeated taps while a PDF is made. It is reset after each attempt,
            // so a tap without the permission or a failed PDF can be tried again.
            if (!onCLickAction) {
                onCLickAction = true;
                if (PermissionCaller.hasStoragePermission(activity)) {
                    // When hasStoragePermission returns false the tap does nothing else, and no
                    // file is produced.
                    pdfFile = GeneratePdf.generateBBPSTransferPDF(activity, "BBPS Service", transactionData, "DOWNLOAD");
                }
                onCLickAction = false;
            }
        });
    }

    private void loadFragment(Fragment fragment) {
        // No back-stack entry is added for this replacement.
        getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Unlike the operator screen, the header here is filled whenever a body arrives, whatever
        // its status, and an empty AEPS wallet shows "₹ 0.00".
        if (body != null) {

            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("\u20B9 " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("\u20B9 0.00");
            }
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    // The greeting uses the first word of the name, so "Asha Rao" shows "Hi, Asha
                    // !".
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹" + body.getUser().getWallet_balance());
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
        // This pairs with the PlayerService call made in setData when the view is torn down.
        PlayerService.onStop();
    }

}
