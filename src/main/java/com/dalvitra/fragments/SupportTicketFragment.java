/*
 * Raises a support ticket for a chosen service and lists the tickets raised so far. On creation it
 * requests the profile and one response that carries both the ticket services and the ticket
 * history; the services fill the drop-down and the history fills the recycler. Picking a service
 * stores it in selectedService, and submit sends its id with the trimmed message as a multipart
 * form. A successful submit clears the form, resets selectedService and requests the service list
 * again so the history is reloaded. Every non-null submit reply is shown in an alert.
 */
package com.dalvitra.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.SupportTicketHistoryAdapter;
import com.dalvitra.apipresenter.SupportTicketPresenter;
import com.dalvitra.databinding.FragmentSupportTicketBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.ISupportTicketView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.SupportTicketsDataModel;
import com.dalvitra.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Raises a support ticket for one of the ticket services and lists the tickets raised so far.
 */
public class SupportTicketFragment extends Fragment implements ISupportTicketView {

    FragmentSupportTicketBinding binding;
    Activity activity;
    SupportTicketPresenter presenter;
    /**
     * Parallel to serviceNames index by index; a picked name is mapped back through
     * serviceNames.indexOf, so with duplicate names the first service of that name is chosen.
     */
    List<SupportTicketsDataModel.TicketService> serviceList = new ArrayList<>();
    List<String> serviceNames = new ArrayList<>();
    /**
     * Null until a row is picked and again after a successful submit; submitTicket refuses to send
     * while it is null.
     */
    SupportTicketsDataModel.TicketService selectedService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_support_ticket, container, false));
        activity = getActivity();
        presenter = new SupportTicketPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        // Only a click on a drop-down row sets selectedService; typing text that equals a service
        // name does not select it.
        binding.actvService.setOnItemClickListener((parent, view, position, id) -> selectedService = serviceList.get(serviceNames.indexOf(parent.getItemAtPosition(position))));
        binding.btnSubmit.setOnClickListener(view -> submitTicket());

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            presenter.getTicketServiceList(activity, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    private void submitTicket() {
        String message = String.valueOf(binding.etMessage.getText()).trim();
        // The checks run in order (service, then message, then connection), so only the first
        // failing check shows its message.
        if (selectedService == null) {
            new CustomToastNotification(activity, "Please Select Service");
        } else if (TextUtils.isEmpty(message)) {
            binding.etMessage.requestFocus();
            new CustomToastNotification(activity, "Please Enter Message");
        } else if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("service_id", String.valueOf(selectedService.getId()))
                    .addFormDataPart("message", message)
                    .build();
            presenter.submitTicketsApi(activity, formData, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onServiceListSuccess(SupportTicketsDataModel body) {
        // A null or failed reply leaves both the drop-down and the history as they were.
        if (body == null || !body.isStatus()) return;
        // When the reply has no service data, the previous services stay, but the history below is
        // still refreshed from the tickets.
        if (body.getData() != null) {
            serviceList = body.getData();
            serviceNames = new ArrayList<>();
            for (SupportTicketsDataModel.TicketService service : serviceList) serviceNames.add(service.getName());
            binding.actvService.setAdapter(new ArrayAdapter<>(activity, R.layout.row_commission_plan_selector_item, R.id.tvItemName, serviceNames));
        }
        boolean hasTickets = body.getTickets() != null && !body.getTickets().isEmpty();
        // A null adapter clears the old history when the reply has no tickets.
        binding.rvTicketHistory.setAdapter(hasTickets ? new SupportTicketHistoryAdapter(body.getTickets()) : null);
        binding.tvNoData.setVisibility(hasTickets ? View.GONE : View.VISIBLE);
    }

    /**
     * A raised ticket clears the form and reloads the history.
     */
    @Override
    public void onSuccess(BaseResponse body) {
        // A null reply shows nothing at all, not even the alert.
        if (body == null) return;
        if (body.isStatus()) {
            binding.etMessage.setText("");
            // false clears the text without filtering; because selectedService is also reset, the
            // next submit asks for a service again.
            binding.actvService.setText("", false);
            selectedService = null;
            // The history is reloaded without the connectivity check used elsewhere, because a
            // reply has just arrived.
            presenter.getTicketServiceList(activity, Utility.getHeader(activity), false);
        }
        // The alert appears on success and on failure with the server's message; its button
        // listener does nothing further.
        new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
        });
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
