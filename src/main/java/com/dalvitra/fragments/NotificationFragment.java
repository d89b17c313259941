/*
 * Lists the notifications and marks a tapped one as read. It loads the notifications and the
 * header profile when created. Tapping a row opens it in a dialog and, when online, sends a read
 * request while remembering the row's position in readPosition. When the read succeeds, the row is
 * removed through the adapter, the rows after it are rebound, the no-data text is updated and the
 * profile is fetched again so the header count follows.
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
import com.dalvitra.adapter.NotificationAdapter;
import com.dalvitra.apipresenter.NotificationPresenter;
import com.dalvitra.databinding.FragmentNotificationBinding;
import com.dalvitra.extra.CustomNotificationAlertDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.INotificationView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.NotificationDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Lists the notifications. Tapping one shows it in a dialog and marks it read, which removes it
 * from the list and refreshes the header count.
 */
public class NotificationFragment extends Fragment implements INotificationView {

    FragmentNotificationBinding binding;
    Activity activity;
    NotificationPresenter presenter;
    NotificationAdapter adapter;
    List<NotificationDataModel.NotificationData> notificationList = new ArrayList<>();
    /**
     * Position of the row whose read request is in flight, or -1 for none. Only one position is
     * held, so a second tap before the first reply overwrites it.
     */
    int readPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_notification, container, false));
        activity = getActivity();
        presenter = new NotificationPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        getNotificationData();
        return binding.getRoot();
    }

    private void getNotificationData() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getNotificationData(activity, Utility.getHeader(activity), true);
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    private void readNotification(int position) {
        // The dialog opens even when offline; only the read request needs a connection, so an
        // offline tap shows the notification but leaves it in the list.
        NotificationDataModel.NotificationData data = notificationList.get(position);
        new CustomNotificationAlertDialog(activity, data);
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // Set only when the request is actually sent, so an offline tap leaves no position
            // behind for a later reply.
            readPosition = position;
            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("id", String.valueOf(data.getId()))
                    .build();
            presenter.setNotificationRead(activity, Utility.getHeader(activity), formData, false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    @Override
    public void onNotificationSuccess(NotificationDataModel body) {
        // A failed or missing response becomes an empty list rather than null, so the adapter and
        // the isEmpty check below always receive a list.
        notificationList = body != null && body.isStatus() && body.getData() != null ? body.getData() : new ArrayList<>();
        adapter = new NotificationAdapter(notificationList, this::readNotification);
        binding.rvNotification.setAdapter(adapter);
        binding.tvNoData.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNotificationReadSuccess(BaseResponse body) {
        // The range check skips removal when the position no longer fits the list, for example
        // after a reload left fewer rows.
        if (body != null && body.isStatus() && readPosition >= 0 && readPosition < notificationList.size()) {
            adapter.removeData(readPosition);
            // The count is taken from notificationList after the removal. If the list went from 5
            // rows to 4 with readPosition 1, rows 1 to 3 are rebound (4 - 1 = 3) so their
            // positions shift down.
            adapter.notifyItemRangeChanged(readPosition, notificationList.size() - readPosition);
            // Reset so that a repeated success reply cannot remove a second row.
            readPosition = -1;
            binding.tvNoData.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
            // The profile carries the notification count, so fetching it again updates the header
            // badge after a read.
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
