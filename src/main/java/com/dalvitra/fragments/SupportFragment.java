/*
 * Shows support contact details (email, mobile number and website) fetched from the server, under
 * the shared dashboard header. onCreateView makes a SupportPresenter with this fragment as its
 * view. When online, it requests both the support data and the profile, then attaches the header
 * listeners. onSuccess fills the contact fields and onViewProfileSuccess fills the header.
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

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.SupportPresenter;
import com.dalvitra.databinding.FragmentSupportBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.ISupportView;
import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

public class SupportFragment extends Fragment implements ISupportView {

    FragmentSupportBinding binding;
    Activity activity;
    Context context;
    SupportPresenter supportPresenter;

    public static SupportFragment newInstance() {
        SupportFragment fragment = new SupportFragment();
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
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_support, container, false));

        context = getActivity();
        activity = getActivity();

        supportPresenter = new SupportPresenter();
        supportPresenter.setView(this);

        getSupportData();
        setListener();
        return binding.getRoot();
    }

    /**
     * Puts the given fragment into R.id.frameLayout of the parent manager in place of this one,
     * with no back-stack entry; commit applies it asynchronously.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment).commit();
    }
     
    void setListener(){
        // The notification icon swaps in a new NotificationFragment. The menu icon opens the
        // drawer only when the host is DashboardActivity.
        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity)getActivity()).openDrawer();
            }
        });
    }

    /**
     * One connectivity check guards both requests: when offline a single alert is shown and
     * neither the support data nor the profile is requested.
     */
    private void getSupportData() {
        if (NetworkAlertUtility.isInternetConnection(activity)){
            supportPresenter.getSupportData(activity,Utility.getHeader(activity),true);
            supportPresenter.getViewProfile(activity, Utility.getHeader(activity), false);
        }
        else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }


    @Override
    public void onSuccess(CommonSupportResponseDataModel body) {
        // The contact fields are written only for a true status with non-null data. Each of the
        // three is set even if its own value is null, which a TextView shows as empty text.
        if (body != null && body.getStatus()) {
            if (body.getData() != null) {

                //set support contact details
                binding.supportEmail.setText(body.getData().getEmail());
                binding.supportNumber.setText(body.getData().getMobile());
                binding.supportWebsite.setText(body.getData().getWeb());
            }

        }
    }

    @Override
    public void onFailed(CommonSupportResponseDataModel body) {

    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {

        if (body != null) {

            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }

            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0");
            }

            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
        }
    }

}
