/*
 * Shows a three-column grid of extra services under a shared dashboard header that holds a
 * greeting, wallet balances and a notification count. The services come in as a JSON list under
 * the "OTHER_SERVICE_DATA" argument. onCreateView sets up the presenter, computes the grid
 * spacing, attaches the header listeners, and fills the grid and title from the arguments and
 * storage. It then requests the profile, whose callback fills the header. Tapping a service that
 * has a link opens it in a browser only when the stored KYC status is "completed"; other statuses
 * show a dialog instead.
 */
package com.dalvitra.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.AllOtherServicesAdapter;
import com.dalvitra.apipresenter.UserDetailPresenter;
import com.dalvitra.databinding.FragmentOtherServiceBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.GridSpacingItemDecoration;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.OtherServiceDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OtherServiceFragment extends Fragment implements IUserDetailView{

    FragmentOtherServiceBinding binding;
    Context context;
    Activity activity;
    /**
     * Gap between grid cells in pixels. getScreenWidth sets it, and it is read when the grid
     * decoration is built, so it stays 0 if the conversion throws.
     */
    int spacingInPx = 0;
    UserDetailPresenter presenter;
    StorageUtil storageUtil;

    /**
     * The arguments are an empty Bundle, so a caller must put "OTHER_SERVICE_DATA" into them
     * before the view is created, or setData finds no list.
     */
    public static OtherServiceFragment newInstance() {
        OtherServiceFragment fragment = new OtherServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_other_service, container, false));

        context = getActivity();
        activity = getActivity();
        presenter = new UserDetailPresenter();
        presenter.setView(this);

        storageUtil = StorageUtil.getInstance(context);
        // Must run before setData, because setOtherServiceViewData hands spacingInPx to the item
        // decoration at that point.
        getScreenWidth();
        setListener();
        setData();
        userProfile();
        return binding.getRoot();
    }

    void getScreenWidth(){
        try {
            int spacingInDp;
            // Screens whose width, as Utility reports it, is below 360 get the larger 12dp gap and
            // all others get 8dp. For example, 8dp at a density of 2.0 becomes 16px, and the int
            // cast truncates any fraction.
            if (Utility.getScreenWidth(activity) < 360) {
                spacingInDp = 12;
            }else{
                spacingInDp = 8;
            }

            // Convert dp to px
            spacingInPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    spacingInDp,
                    getResources().getDisplayMetrics()
            );

        }catch (Exception e){
            Log.d("",e.getMessage());
        }
    }

    /**
     * The profile is fetched only when a connection exists, and the result arrives through
     * onViewProfileSuccess. Otherwise a network alert is shown and the header keeps its layout
     * defaults.
     */
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity))
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    void setData(){
        // Stops at once if no argument Bundle was set; newInstance always sets one.
        if (getArguments() == null) throw new AssertionError();
        String jsonData = getArguments().getString("OTHER_SERVICE_DATA");

        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing key or a JSON null leaves the grid
        // without an adapter rather than throwing.
        List<OtherServiceDataModel.OtherServiceData> receivedList = gson.fromJson(jsonData, new TypeToken<List<OtherServiceDataModel.OtherServiceData>>() {}.getType());

        if (receivedList != null && !receivedList.isEmpty()) {
            setOtherServiceViewData(receivedList);
        }

        String title = storageUtil.getString("OTHER_SERVICE_TITLE");
        // A non-empty stored title replaces the layout's own title text.
        if (!title.isEmpty()){
            binding.tvTitle.setText(title);
        }
    }

    private void setOtherServiceViewData(List<OtherServiceDataModel.OtherServiceData> allOtherServicesItemList){
        binding.rvOtherService.setLayoutManager(new GridLayoutManager(context, 3));
        // The click callback gets the adapter position and reads the item again from the same list
        // that was passed to the adapter.
        AllOtherServicesAdapter allOtherServicesAdapter = new AllOtherServicesAdapter(context, allOtherServicesItemList, position -> {

            // Taps on items whose link is null or empty do nothing.
            if (allOtherServicesItemList.get(position).getLink() != null && !allOtherServicesItemList.get(position).getLink().isEmpty()) {
                String kycStatus = storageUtil.getString("KEY_KYC_STATUS");
                // The status is compared case-sensitively. "completed" opens the link, "pending"
                // shows the pending message, and any other value, an empty one included, shows the
                // not-verified message.
                if (!kycStatus.isEmpty()) {
                    if (kycStatus.equals("completed")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(allOtherServicesItemList.get(position).getLink()));
                        startActivity(browserIntent);
                    } else if (kycStatus.equals("pending")) {
                        new CustomAlertDialog(activity, "Your request under pending,Please connect to admin.", "Ok", view -> {
                        });
                    } else {
                        new CustomAlertDialog(activity, "Your KYC is not verified. Please complete the verification.", "Ok", view -> {
                        });
                    }

                } else {
                    new CustomAlertDialog(activity, "Your KYC is not verified. Please complete the verification.", "Ok", view -> {
                    });
                }
            }
        });
        // Uses the same column count of 3 as the layout manager, so the spacing lines up with the
        // grid.
        binding.rvOtherService.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPx, false));
        binding.rvOtherService.setItemAnimator(new DefaultItemAnimator());
        binding.rvOtherService.setNestedScrollingEnabled(false);
        binding.rvOtherService.setAdapter(allOtherServicesAdapter);

    }

    void setListener(){
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity)getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));
    }

    /**
     * Swaps whatever fragment is in R.id.frameLayout of the parent manager. No back-stack entry is
     * added, and commit applies the change asynchronously.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {

        if (body != null) {
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()){
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            }else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0.00");
            }

            // The notification count overwrites the header text on every profile response.
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);

            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }
        }
    }
}
