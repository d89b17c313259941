/*
 * Activates the Jio bank with the Fino screen's layout and its activationForm, passing "Jio" as
 * the bank field and sending the request through Aeps2JioBankPresenter. On screen only the title
 * differs. Success leads back to Aeps2RegisterFragment through Aeps2Helper.backToAeps, and the
 * profile fills the header.
 */
package com.dalvitra.fragments.aeps2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.apipresenter.Aeps2JioBankPresenter;
import com.dalvitra.databinding.FragmentAeps2ActivateFinoBankBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IAEPS2ActiveJioBankView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.RequestBody;

/**
 * Activates the Jio bank for AEPS; same form as Fino's.
 */
public class Aeps2ActivateJioBankFragment extends Fragment implements IAEPS2ActiveJioBankView {

    /**
     * The Fino binding type is used because both screens inflate the same layout.
     */
    FragmentAeps2ActivateFinoBankBinding binding;
    Activity activity;
    Aeps2JioBankPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps2_activate_fino_bank, container, false));
        activity = getActivity();
        presenter = new Aeps2JioBankPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        // Replaces the title the shared layout shows.
        binding.tvTitle.setText("Activate Jio Bank");
        binding.btnActivate.setOnClickListener(view -> {
            // The same checks and fields as Fino; only the bank value differs.
            RequestBody body = Aeps2ActivateFinoBankFragment.activationForm(activity, binding, "Jio");
            if (body != null) presenter.aepsActiveJioBank(activity, Utility.getHeader(activity), body, true);
        });
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    @Override
    public void onActiveJioBankSuccess(BaseResponse body) {
        // On Ok after success, returns to the AEPS registration screen.
        if (body != null) Aeps2Helper.showResult(activity, body.isStatus(), body.getMessage(), () -> Aeps2Helper.backToAeps(this));
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Fills the shared header with the agent's profile.
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
