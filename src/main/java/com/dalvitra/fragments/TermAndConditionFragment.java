/*
 * Shows the terms and conditions as HTML text, reusing the privacy-policy layout. It sets the
 * title in code, asks the support presenter for the terms and for the header profile, and renders
 * the returned terms into the description view. A failed reply shows its message as a toast. A
 * successful reply without terms leaves the description unchanged.
 */
package com.dalvitra.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.SupportPresenter;
import com.dalvitra.databinding.FragmentPrivacyPolicyBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.ISupportView;
import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

/**
 * Shows the terms and conditions as HTML text, in the privacy policy screen's layout.
 */
public class TermAndConditionFragment extends Fragment implements ISupportView {

    /**
     * The binding type comes from the privacy-policy layout, which this screen shares.
     */
    FragmentPrivacyPolicyBinding binding;
    Activity activity;
    SupportPresenter supportPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_privacy_policy, container, false));
        activity = getActivity();
        supportPresenter = new SupportPresenter();
        supportPresenter.setView(this);

        // The title is set in code because the shared layout is not specific to this screen.
        binding.tvTitle.setText("Terms & Conditions");
        ScreenHeader.setListener(this, binding.includeLayout);
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            supportPresenter.getTermsConditionInfo(activity, Utility.getHeader(activity), true);
            supportPresenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    @Override
    public void onSuccess(CommonSupportResponseDataModel body) {
        // Each step of the response chain is checked for null, so an incomplete reply leaves the
        // description as it was instead of failing.
        if (body != null && body.getStatus() && body.getData() != null && body.getData().getTermsCondition() != null) {
            // Legacy mode separates block-level HTML elements with blank lines when the text is
            // converted for display.
            binding.tvDescription.setText(HtmlCompat.fromHtml(body.getData().getTermsCondition(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public void onFailed(CommonSupportResponseDataModel body) {
        // A failure without a message shows no toast at all.
        if (body != null && body.getMessage() != null) new CustomToastNotification(activity, body.getMessage());
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
