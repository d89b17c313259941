/*
 * Shows the user's transaction history, optionally limited to a date range. It loads the header
 * profile and the full history on creation, and loads the history again each time Search is
 * tapped. The from and to fields are filled only through date pickers, and their text is sent
 * exactly as shown. Each reply either replaces the recycler's adapter or clears it and shows the
 * no-data text.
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
import com.dalvitra.adapter.TransactionHistoryAdapter;
import com.dalvitra.apipresenter.TransactionTabFragmentPresenter;
import com.dalvitra.databinding.FragmentTransactionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.ITabFragmentView;
import com.dalvitra.models.AllTransactionHistoryDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Bottom tab "transaction": the user's transaction history, optionally between two dates.
 */
public class TransactionFragment extends Fragment implements ITabFragmentView {

    FragmentTransactionBinding binding;
    Activity activity;
    TransactionTabFragmentPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_transaction, container, false));
        activity = getActivity();
        presenter = new TransactionTabFragmentPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        // The picker writes the date as yyyy-MM-dd, adding one to the picker's zero-based month.
        binding.etFromDate.setOnClickListener(view -> FormHelper.pickDate(activity, binding.etFromDate));
        binding.etToDate.setOnClickListener(view -> FormHelper.pickDate(activity, binding.etToDate));
        binding.btnSearch.setOnClickListener(view -> getHistory());

        // When offline the profile request is skipped without an alert; getHistory below shows the
        // network alert, so only one alert appears.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        }
        // Runs at start with both date fields still empty.
        getHistory();
        return binding.getRoot();
    }

    /**
     * Empty dates ask for the whole history.
     */
    private void getHistory() {
        // Both fields are always sent, as empty strings when no date was picked. The range is not
        // compared here, so a from date later than the to date is sent unchanged.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("from_date", String.valueOf(binding.etFromDate.getText()))
                    .addFormDataPart("to_date", String.valueOf(binding.etToDate.getText()))
                    .build();
            presenter.getHistory(activity, Utility.getHeader(activity), formData, true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onHistorySuccess(AllTransactionHistoryDataModel body) {
        boolean hasData = body != null && body.isStatus() && body.getData() != null && !body.getData().isEmpty();
        // A null adapter clears an earlier result when a search returns nothing, so old rows do
        // not remain under the no-data text.
        binding.rvTransaction.setAdapter(hasData ? new TransactionHistoryAdapter(body.getData()) : null);
        binding.tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
