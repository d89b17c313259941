/*
 * Shows the bill payment history and a service dropdown. On creation it sends three independent
 * requests, for the profile, the history and the service list. Each is handled by its own
 * callback. Picking a service opens BBPSOperatorFragment with that service under the same category
 * key that BBPS2OperatorFragment reads.
 */
package com.dalvitra.fragments.bbps2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.BBPSServiceDropDownItemAdapter;
import com.dalvitra.adapter.BBPSTransactionHistoryAdapter;
import com.dalvitra.apipresenter.BBPSTxnHistoryPresenter;
import com.dalvitra.databinding.FragmentBbpsHistoryBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.fragments.bbps.BBPSOperatorFragment;
import com.dalvitra.interfaces.IBBPSTxnHistoryView;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSTransactionHistoryDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

/**
 * Bill payment history. Its service list also leads to the bill form of the chosen service
 * (BBPSOperatorFragment).
 */
public class BBPSHistoryFragment extends Fragment implements IBBPSTxnHistoryView {

    public FragmentBbpsHistoryBinding binding;
    Activity activity;
    BBPSTxnHistoryPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_bbps_history, container, false));
        activity = getActivity();
        presenter = new BBPSTxnHistoryPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.atvService.setOnClickListener(view -> binding.atvService.showDropDown());
        // A pick never stays on this screen: the selected service is passed on and the bill form
        // opens.
        binding.atvService.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The item is cast to the service type, matching the BBPSServiceDataList items given
            // to this dropdown's adapter.
            bundle.putSerializable("KEY_BBPS_Service_category", (BBPSServiceListDataModel.BBPSServiceDataList) parent.getItemAtPosition(position));
            BBPSOperatorFragment fragment = new BBPSOperatorFragment();
            fragment.setArguments(bundle);
            ScreenHeader.open(this, fragment);
        });

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            presenter.getTxnHistory(activity, Utility.getHeader(activity), true);
            presenter.getBBPSServiceList(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    @Override
    public void onTxnHistorySuccess(BBPSTransactionHistoryDataModel body) {
        // A null body, null data and an empty list all count as no data and show the empty
        // message.
        boolean hasData = body != null && body.getData() != null && !body.getData().isEmpty();
        binding.tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
        binding.rvHistory.setVisibility(hasData ? View.VISIBLE : View.GONE);
        // With no data the old adapter is not replaced, only hidden.
        if (hasData) {
            binding.rvHistory.setAdapter(new BBPSTransactionHistoryAdapter(activity, body.getData()));
        }
    }

    @Override
    public void onBBPSServiceListSuccess(BBPSServiceListDataModel body) {
        if (body != null && body.getData() != null) {
            // The dropdown stays empty until this list arrives, so no service can be picked before
            // then.
            binding.atvService.setAdapter(new BBPSServiceDropDownItemAdapter(activity, R.id.tvItemName, body.getData()));
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Only the header is updated; no balance is kept here.
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
