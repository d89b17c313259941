/*
 * Lists the commission plans in a drop-down and shows the commission records of whichever plan is
 * picked. On creation it requests the plan list and the header profile. When the plan list
 * arrives, it fills the drop-down, shows the first plan's name and requests that plan's records;
 * each later pick requests the records of the picked plan. planList and planNames are kept
 * parallel, index for index, so a picked name can be mapped back to its plan, and each record
 * reply either replaces the recycler's adapter or clears it.
 */
package com.dalvitra.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.RechargeCommissionPlanRecordAdapter;
import com.dalvitra.apipresenter.CommissionPlanPresenter;
import com.dalvitra.databinding.FragmentCommissionPlanBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.ICommissionPlanView;
import com.dalvitra.models.CommissionPlanDataModel;
import com.dalvitra.models.CommissionPlanRecordModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Lists the commission plans in a drop-down and shows the commission records of the chosen plan,
 * the first plan at start.
 */
public class CommissionPlanFragment extends Fragment implements ICommissionPlanView {

    FragmentCommissionPlanBinding binding;
    Activity activity;
    CommissionPlanPresenter presenter;
    /**
     * Parallel to planNames: planNames.get(i) is the name of planList.get(i), and
     * onCommissionPlanSuccess replaces both together so the indexes stay aligned.
     */
    List<CommissionPlanDataModel.CommissionPlanData> planList = new ArrayList<>();
    List<String> planNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_commission_plan, container, false));
        activity = getActivity();
        presenter = new CommissionPlanPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        // The picked row's text is looked up in planNames to find its index in planList; with
        // names ["A", "B"], picking "B" gives index 1 and requests planList.get(1). With duplicate
        // names, indexOf returns the first match, so the first plan of that name is requested.
        binding.actvPlan.setOnItemClickListener((parent, view, position, id) -> getPlanRecord(planList.get(planNames.indexOf(parent.getItemAtPosition(position)))));
        // Offline, neither request is sent and only the network alert appears, so the drop-down
        // has no adapter and nothing can be picked.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getCommissionPlan(activity, Utility.getHeader(activity), true);
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    private void getPlanRecord(CommissionPlanDataModel.CommissionPlanData plan) {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The plan id is sent as the single multipart form field "plan_id"; nothing is sent
            // while offline.
            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("plan_id", String.valueOf(plan.getId()))
                    .build();
            presenter.getCommissionPlanRecord(activity, Utility.getHeader(activity), formData, true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onCommissionPlanSuccess(CommissionPlanDataModel body) {
        // Only a successful, non-empty plan list fills the drop-down; any other reply shows the
        // no-data text and keeps the lists as they were.
        if (body != null && body.isStatus() && body.getData() != null && !body.getData().isEmpty()) {
            planList = body.getData();
            planNames = new ArrayList<>();
            for (CommissionPlanDataModel.CommissionPlanData plan : planList) planNames.add(plan.getName());
            binding.actvPlan.setAdapter(new ArrayAdapter<>(activity, R.layout.row_commission_plan_selector_item, R.id.tvItemName, planNames));
            // Passing false sets the text without filtering, so the suggestion list does not pop
            // open. Setting text does not fire the item-click listener, which is why the first
            // plan's records are requested explicitly on the next line.
            binding.actvPlan.setText(planNames.get(0), false);
            getPlanRecord(planList.get(0));
        } else binding.tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommissionPlanRecordSuccess(CommissionPlanRecordModel body) {
        boolean hasData = body != null && body.isStatus() && body.getData() != null && !body.getData().isEmpty();
        // A null adapter empties the list when there are no records, so records of a previously
        // picked plan do not stay visible under the no-data text.
        binding.rvCommissionPlan.setAdapter(hasData ? new RechargeCommissionPlanRecordAdapter(body.getData()) : null);
        binding.tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
