/*
 * Entry screen for KYC. It loads the profile for its header and offers two cards: one opens the
 * digital form with online number checks, the other opens the manual form with document uploads.
 * Both open through ScreenHeader.open.
 */
package com.dalvitra.fragments.kyc.digital;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.UserDetailPresenter;
import com.dalvitra.databinding.FragmentDigitalKycOptionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.fragments.kyc.EkycFormFragment;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

/**
 * Lets the user choose between digital KYC (Aadhaar and PAN verified online) and manual KYC.
 */
public class DigitalKycOptionFragment extends Fragment implements IUserDetailView {

    FragmentDigitalKycOptionBinding binding;
    Activity activity;
    UserDetailPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_digital_kyc_option, container, false));
        activity = getActivity();
        presenter = new UserDetailPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        // A new form instance is created on each tap, so every visit starts with empty state.
        binding.cvDigitalKyc.setOnClickListener(view -> ScreenHeader.open(this, new DigitalEkycFormFragment()));
        binding.cvManualKyc.setOnClickListener(view -> ScreenHeader.open(this, new EkycFormFragment()));
        // Only the header depends on this request; the two cards respond without it.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
