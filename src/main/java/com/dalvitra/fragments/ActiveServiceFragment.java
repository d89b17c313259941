/*
 * Fragment that binds its layout, hands its header to ScreenHeader, and on creation asks
 * ActiveServicePresenter for the active service list and the user profile. The fragment is the
 * view that receives both answers. Without a connection neither request is sent and only the
 * network alert appears.
 */
package com.dalvitra.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.ActiveServicesAdapter;
import com.dalvitra.apipresenter.ActiveServicePresenter;
import com.dalvitra.databinding.FragmentActiveServiceBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.IActiveServiceView;
import com.dalvitra.models.ActiveServiceModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

/**
 * Shows the services that are active for the user as a grid of icons.
 */
public class ActiveServiceFragment extends Fragment implements IActiveServiceView {

    FragmentActiveServiceBinding binding;
    Activity activity;
    ActiveServicePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_active_service, container, false));
        activity = getActivity();
        // A new presenter is made each time the view is created and gets this fragment before any
        // request, so its answers have a view to reach.
        presenter = new ActiveServicePresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getServiceData(activity, Utility.getHeader(activity), true);
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    @Override
    public void onActiveServiceSuccess(ActiveServiceModel body) {
        // A null body, null data or an empty list all count as no data: the adapter is cleared and
        // tvNoData is shown. Otherwise a new adapter replaces the old one and tvNoData is hidden.
        boolean hasData = body != null && body.getData() != null && !body.getData().isEmpty();
        binding.rvActiveServices.setAdapter(hasData ? new ActiveServicesAdapter(activity, body.getData()) : null);
        binding.tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
