/*
 * Shows the user's recharge commission plan as a list under the shared dashboard header.
 * onCreateView creates a RechargeCommissionPlanPresenter with this fragment as its view. It then
 * requests the profile and the commission plan, each behind its own connectivity check, and
 * finally attaches the header listeners. Replies come back through onViewProfileSuccess, which
 * fills the header, and onCommissionPlanSuccess, which builds the adapter and shows the list.
 */
package com.dalvitra.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.RechargeCommissionPlanRecordAdapter;
import com.dalvitra.apipresenter.RechargeCommissionPlanPresenter;
import com.dalvitra.databinding.FragmentRechargeCommissionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.IRechargeCommissionPlanView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.RechargeCommissionPlan;
import com.dalvitra.utils.Utility;

public class RechargeCommissionFragment extends Fragment implements IRechargeCommissionPlanView{

    public FragmentRechargeCommissionBinding binding;
    Context context;
    Activity activity;
    /**
     * Replaced by a new instance on every successful plan response.
     */
    RechargeCommissionPlanRecordAdapter adapter;
    RechargeCommissionPlanPresenter commissionPlanPresenter;

    public static RechargeCommissionFragment newInstance() {
        RechargeCommissionFragment fragment = new RechargeCommissionFragment();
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
        // Inflate the layout for this fragment
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_recharge_commission, container, false));

        context = getActivity();
        activity = getActivity();

        commissionPlanPresenter = new RechargeCommissionPlanPresenter();
        commissionPlanPresenter.setView(this);

        // Each of these two calls checks connectivity on its own, so when offline the failure
        // alert is shown once per call.
        userProfile();
        getCommissionData();
        setListener();
        return binding.getRoot();
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity))
            commissionPlanPresenter.getViewProfile(activity, Utility.getHeader(activity), false);
        else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    private void getCommissionData(){
        if (NetworkAlertUtility.isInternetConnection(activity))
            commissionPlanPresenter.getRechargeCommissionPlan(activity,Utility.getHeader(activity),true);
        else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    void setListener(){
        // The menu icon opens the drawer only when the host is DashboardActivity; any other host
        // ignores the tap.
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity)getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));
    }

    /**
     * Replaces the fragment in R.id.frameLayout of the parent manager without adding a back-stack
     * entry, so Back does not return here through this transaction.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment).commit();
    }


    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {

            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    // Splitting on runs of whitespace keeps only the first word: "A B" becomes
                    // "Hi, A !". A name with a leading space gives an empty first word.
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }

            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()){
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            }else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0");
            }

            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
        }

    }

    @Override
    public void onCommissionPlanSuccess(RechargeCommissionPlan body) {
        // The list is built only for a non-null body with a true status and non-null data. It is
        // made visible only then, so on any other response it keeps the visibility the layout
        // gives it.
        if (body != null){
            if (body.getStatus()){
                if (body.getData() != null){
                    // The adapter takes the response's data list directly and no context.
                    adapter = new RechargeCommissionPlanRecordAdapter(body.getData());
                    binding.rvCommissionPlanValue.setVisibility(View.VISIBLE);
                    binding.rvCommissionPlanValue.setItemAnimator(new DefaultItemAnimator());
                    binding.rvCommissionPlanValue.setNestedScrollingEnabled(false);
                    binding.rvCommissionPlanValue.setAdapter(adapter);
                }
            }
        }
    }
}
