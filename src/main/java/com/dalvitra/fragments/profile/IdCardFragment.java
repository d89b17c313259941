/*
 * Requests the profile once and uses that single answer both for the shared header and for the
 * card fields. The presenter is given this fragment as its view before the request, and
 * onViewProfileSuccess is the only callback, so every card field is filled there or not at all.
 */
package com.dalvitra.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.UserDetailPresenter;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.FragmentIdCardBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.ImageLoadInView;
import com.dalvitra.utils.Utility;

/**
 * The agent's identity card, filled from the profile: photo, name, mobile, e-mail and address.
 */
public class IdCardFragment extends Fragment implements IUserDetailView {

    FragmentIdCardBinding binding;
    Activity activity;
    UserDetailPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_id_card, container, false));
        activity = getActivity();
        presenter = new UserDetailPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // The header is set before the null check, so setProfile receives the body even when the
        // body or its user is null.
        ScreenHeader.setProfile(binding.includeLayout, body);
        if (body != null && body.getUser() != null) {
            binding.tvName.setText(body.getUser().getName());
            binding.tvMobile.setText("Mobile: " + body.getUser().getMobile());
            binding.tvEmail.setText("Email: " + body.getUser().getEmail());
            // Set only when both the address object and its text exist; otherwise the view keeps
            // its layout text.
            if (body.getUser().getAddress() != null && body.getUser().getAddress().getUser_address() != null) {
                binding.tvAddress.setText(body.getUser().getAddress().getUser_address());
            }
            // The profile value is a path appended to AppConstants.websiteUrl. When it is null or
            // empty, no photo is loaded and the image view keeps its layout source.
            if (body.getUser().getProfile() != null && !body.getUser().getProfile().isEmpty()) {
                ImageLoadInView.setSrcUrl(activity, binding.ivProfile, AppConstants.websiteUrl + body.getUser().getProfile());
            }
        }
    }
}
