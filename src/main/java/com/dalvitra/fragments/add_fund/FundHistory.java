/*
 * Shows the user's fund-request history in a searchable list, with a shared header (menu,
 * notifications, wallet balances, greeting) filled from a profile request. onCreateView binds the
 * layout and attaches an AddFundPresenter with this fragment as its view. It then wires the
 * listeners and starts the profile and history requests; results come back through the
 * IAddFundView callbacks. The adapter is created only once a non-empty history arrives. Clearing
 * the search box restores the full list, while pressing done or search filters by the typed key.
 */
package com.dalvitra.fragments.add_fund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.FundHistoryAdapter;
import com.dalvitra.apipresenter.AddFundPresenter;
import com.dalvitra.databinding.FragmentFundHistoryBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IAddFundView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.FundHistoryDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.ScannerImageResponseDataModel;
import com.dalvitra.utils.Utility;

public class FundHistory extends Fragment implements IAddFundView {

    Context context;
    Activity activity;
    public FragmentFundHistoryBinding binding;
    FundHistoryAdapter fundHistoryAdapter;
    /**
     * Last text typed in the search box, updated on every change and read when the keyboard action
     * fires, so filtering always uses the latest text; starts empty.
     */
    String searchKey = "";
    AddFundPresenter presenter;


    public static FundHistory newInstance() {
        FundHistory fragment = new FundHistory();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root view itself.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_fund_history, container, false));

        context = getActivity();
        activity = getActivity();

        // The presenter gets its view before either request below, since both results are
        // delivered to this fragment's callbacks.
        presenter = new AddFundPresenter();
        presenter.setView(FundHistory.this);

        setListener();
        userProfile();
        getFundHistory();
        return binding.getRoot();
    }


    /**
     * Replaces whatever is in R.id.frameLayout with the given fragment, without adding the
     * transaction to the back stack.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            // The menu icon opens the drawer only when the host is DashboardActivity; in any other
            // host the click does nothing.
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view ->
                loadFragment(new NotificationFragment())
        );


        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKey = s.toString();
                // Clearing the box resets the adapter to its full data at once, without waiting
                // for a keyboard action; non-empty text is only stored here.
                if (searchKey.isEmpty()) {
                    fundHistoryAdapter.setData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the done and search keys and returns true to consume them; any other
            // action returns false so default handling goes on.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utility.hideKeyboardFromActivity(activity);
                // An empty key skips filtering, because the list was already restored when the
                // text was cleared.
                if (!searchKey.isEmpty()) {
                    fundHistoryAdapter.filter(searchKey);
                }
                return true;
            }
            return false;
        });
    }


    // TODO: User Profile
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    // TODO: Fund History
    private void getFundHistory() {
        // Like the profile request, this checks connectivity first; offline, an alert is shown,
        // nothing is sent, and the list and search field stay hidden.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getFundHistory(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }


    @Override
    public void onAddFundSuccess(BaseResponse data) {

    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel data) {
        if (data != null) {
            // TODO: For AEPS Wallet Balance
            if (data.getAepsWallet() != null && !data.getAepsWallet().isEmpty()) {
                // A null or empty AEPS wallet shows "₹ 0.00"; otherwise the server string is shown
                // after the rupee sign as it is.
                binding.includeLayout.tvAepsAmount.setText("₹ " + data.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0.00");
            }

            String notification = String.valueOf(data.getNotCount());
            binding.includeLayout.notificationCount.setText(notification);

            if (data.getUser() != null) {
                if (data.getUser().getName() != null) {
                    // Keeps only the first whitespace-separated word, so a name "First Last" is
                    // shown as "Hi, First !".
                    String name = data.getUser().getName().split("\\s+")[0];
                    binding.includeLayout.tvTabUserName.setText("Hi, " + name + " !");
                }
                // When the balance is null, the main wallet label keeps whatever it showed before.
                if (data.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + data.getUser().getWallet_balance());
                }
            }
        }
    }

    @Override
    public void onScannerImageSuccess(ScannerImageResponseDataModel data) {
    }

    @Override
    public void onFundHistorySuccess(FundHistoryDataModel data) {
        // A null response or one with a false status is ignored without any message; only a
        // successful but empty list shows the "No Data Found" toast.
        if (data != null && data.isStatus()) {

            if (!data.getData().isEmpty()) {
                // A new adapter replaces any earlier one, and the search listeners read this
                // field, so they act on the latest list.
                fundHistoryAdapter = new FundHistoryAdapter(activity, data.getData());
                binding.rvHistory.setVisibility(View.VISIBLE);
                // The search field is made visible together with the list, so it only appears once
                // there is data to filter.
                binding.tilSearch.setVisibility(View.VISIBLE);
                binding.rvHistory.setItemAnimator(new DefaultItemAnimator());
                binding.rvHistory.setNestedScrollingEnabled(false);
                binding.rvHistory.setAdapter(fundHistoryAdapter);
            } else {
                new CustomToastNotification(activity, "No Data Found");
            }
        }
    }
}
