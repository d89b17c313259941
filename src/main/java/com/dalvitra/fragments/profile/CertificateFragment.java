/*
 * Fills a certificate screen from three separate requests started together: the certificate
 * information, the support contacts and the profile for the header. Each answer arrives in its own
 * callback and sets only its own views, so the answers can come back in any order. Only the
 * certificate request passes true as its last argument. With no connection, none of the three
 * requests is sent and the network alert appears instead.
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
import com.dalvitra.apipresenter.CertificatePagePresenter;
import com.dalvitra.databinding.FragmentCertificateBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.ICertificateView;
import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

/**
 * The agent's certificate of authorization: the user's details from the certificate request and
 * the support contacts underneath.
 */
public class CertificateFragment extends Fragment implements ICertificateView {

    FragmentCertificateBinding binding;
    Activity activity;
    CertificatePagePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_certificate, container, false));
        activity = getActivity();
        presenter = new CertificatePagePresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getUserCertificateInfo(activity, Utility.getHeader(activity), true);
            presenter.getSupportData(activity, Utility.getHeader(activity), false);
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    @Override
    public void onCertificateSuccess(ProfileDataModel body) {
        // The certificate answer uses the profile model, so the user fields are read the same way
        // as on the profile screens. Without a user block nothing is written. The address is set
        // only when both the address object and its text exist; otherwise the view keeps the text
        // from the layout.
        if (body != null && body.getUser() != null) {
            binding.tvUserName.setText(body.getUser().getName());
            binding.tvMobile.setText("Mobile: " + body.getUser().getMobile());
            binding.tvEmail.setText("Email: " + body.getUser().getEmail());
            if (body.getUser().getAddress() != null && body.getUser().getAddress().getUser_address() != null) {
                binding.tvAddress.setText(body.getUser().getAddress().getUser_address());
            }
        }
    }

    @Override
    public void onSupportDataSuccess(CommonSupportResponseDataModel body) {
        // The status must be true and the data present. Any other answer leaves all three support
        // views as the layout defines them.
        if (body != null && body.getStatus() && body.getData() != null) {
            binding.tvSupportEmail.setText("Support: " + body.getData().getEmail());
            binding.tvSupportMobile.setText("Phone: " + body.getData().getMobile());
            binding.tvSupportWeb.setText(body.getData().getWeb());
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Fills only the shared header; the card fields come from onCertificateSuccess.
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
