/*
 * Shows the privacy policy text fetched from the server, rendered from HTML, under the shared
 * dashboard header. onCreateView attaches the header listeners and fills the header from the
 * stored user name and notification count. Then, when online, it requests both the policy and the
 * profile through one SupportPresenter. The replies arrive through onSuccess and
 * onViewProfileSuccess, and the profile reply overwrites the stored header values with fresh ones.
 */
package com.dalvitra.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.SupportPresenter;
import com.dalvitra.databinding.FragmentPrivacyPolicyBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.ISupportView;
import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;

public class PrivacyPolicyFragment extends Fragment implements ISupportView{

    public FragmentPrivacyPolicyBinding binding;
    Context context;
    Activity activity;
    /**
     * One presenter serves both requests, and its view is this fragment, so both callbacks land
     * here.
     */
    SupportPresenter supportPresenter;

    public static PrivacyPolicyFragment newInstance() {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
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
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_privacy_policy, container, false));

        context = getActivity();
        activity = getActivity();

        supportPresenter = new SupportPresenter();
        supportPresenter.setView(this);

        setListener();
        // Runs before the network requests so the cached values show until the profile response
        // replaces them.
        setData();
        getSupportData();
        return binding.getRoot();
    }

    void setData(){
        StorageUtil storageUtil = StorageUtil.getInstance(context);
        binding.tvTitle.setText("Privacy Policy");

        String userName = storageUtil.getString("USER_NAME");
        // The stored greeting has no " !" suffix; the profile response later replaces it with the
        // first word of the name plus " !".
        if (!userName.isEmpty()){
            binding.includeLayout.tvTabUserName.setText("Hi, " + userName );
        }
        String count = storageUtil.getString("APP_NOTIFICATION_COUNT");
        binding.includeLayout.notificationCount.setText(count);
    }

    void setListener(){
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity)getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));
    }

    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment).commit();
    }

    /**
     * Both requests are sent only when a connection exists; otherwise one network alert is shown
     * and neither request is sent.
     */
    private void getSupportData() {
        if (NetworkAlertUtility.isInternetConnection(activity)){
            supportPresenter.getPrivacyPolicyInfo(activity,Utility.getHeader(activity),true);
            supportPresenter.getViewProfile(activity, Utility.getHeader(activity), false);
        }
        else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onSuccess(CommonSupportResponseDataModel body) {
        // The text is set only when the status is true and the data and policy are both non-null;
        // any other response leaves the description as it was.
        if (body != null && body.getStatus()) {
            if (body.getData() != null){
                if (body.getData().getPrivacyPolicy() != null){
                    // Legacy mode separates block-level HTML elements such as paragraphs with
                    // blank lines.
                    binding.tvDescription.setText(HtmlCompat.fromHtml(body.getData().getPrivacyPolicy(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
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
