/*
 * Shows the fund menu: it fills the shared header (wallet, AEPS balance, notification count,
 * greeting) from a UserDetailPresenter profile request and opens the add-fund, UPI-request,
 * fund-history or notification screens. Each of those opens through loadFragment, which replaces
 * the frameLayout container and records a "Fund" back stack entry, so pressing back returns to
 * this menu. The profile request is made once per view creation and its reply arrives in
 * onViewProfileSuccess.
 */
package com.dalvitra.fragments.add_fund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.UserDetailPresenter;
import com.dalvitra.databinding.FragmentFundBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.fragments.add_fund_upi.FundUPIRequestFragment;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

public class FundFragment extends Fragment implements IUserDetailView {

    Context context;
    public FragmentFundBinding binding;
    Activity activity;
    UserDetailPresenter presenter;

    public FundFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty and nothing here reads it.
     */
    public static FundFragment newInstance() {
        FundFragment fragment = new FundFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is attached to the presenter before userProfile runs, because the reply is
        // delivered back to this fragment.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_fund, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new UserDetailPresenter();
        presenter.setView(this);
        setListener();
        userProfile();
        return binding.getRoot();
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));
        // Each click builds a new target fragment, so no state carries over between visits.
        binding.llAddFund.setOnClickListener(view -> loadFragment(new AddFundFragment()));
        binding.llAddFundUpi.setOnClickListener(view -> loadFragment(new FundUPIRequestFragment()));
        binding.llFundHistory.setOnClickListener(view -> loadFragment(new FundHistory()));
    }

    /**
     * Unlike the header and notification navigation in AddFundFragment, this adds the transaction
     * to the back stack under the name "Fund".
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .addToBackStack("Fund")
                .commit();
    }

    /**
     * When offline only the network alert is shown and the header keeps its layout defaults.
     */
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
       if (body != null) {
            // The header is filled only when status is true, so a false status leaves every field
            // at its layout default; an empty AEPS value shows "₹ 0".
            if (body.isStatus()) {
                if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                    binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
                } else {
                    binding.includeLayout.tvAepsAmount.setText("₹ 0");
                }
                String count = String.valueOf(body.getNotCount());
                binding.includeLayout.notificationCount.setText(count);
                if (body.getUser() != null) {
                    if (body.getUser().getName() != null) {
                        // The greeting uses the first word of the name split on whitespace, e.g.
                        // "first last" gives "Hi, first !".
                        String[] words = body.getUser().getName().split("\\s+");
                        String firstWord = words[0];
                        binding.includeLayout.tvTabUserName.setText("Hi, " + firstWord + " !");
                    }
                    if (body.getUser().getWallet_balance() != null) {
                        binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                    }
                }
            }
        }
    }
}
