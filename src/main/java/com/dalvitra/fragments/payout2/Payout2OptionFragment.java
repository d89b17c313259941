/*
 * Builds the payout menu screen: it inflates the layout, wires the shared header, fills a
 * five-entry list and routes each tap to a screen by its position, then asks for the profile so
 * the header can show it. The presenter gets this fragment as its view before any request is made,
 * so the profile comes back through onViewProfileSuccess. The wallet payout entry opens
 * PayoutServiceFragment from the payout package, not a screen from this package.
 */
package com.dalvitra.fragments.payout2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.DmtOptionServiceAdapter;
import com.dalvitra.apipresenter.Payout2ServicePresenter;
import com.dalvitra.databinding.FragmentPayoutServiceOptionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.fragments.payout.PayoutServiceFragment;
import com.dalvitra.interfaces.IPayout2ServiceView;
import com.dalvitra.models.ItemModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Payout hub: payout accounts (add, status, document), sending money to a verified account, and
 * the AEPS-wallet payout.
 */
public class Payout2OptionFragment extends Fragment implements IPayout2ServiceView {

    /**
     * Assigned in onCreateView. onViewProfileSuccess writes through it, and that callback can only
     * follow the request made at the end of onCreateView.
     */
    public FragmentPayoutServiceOptionBinding binding;
    Activity activity;
    Payout2ServicePresenter presenter;

    public static Payout2OptionFragment newInstance() {
        return new Payout2OptionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_payout_service_option, container, false));
        activity = getActivity();
        presenter = new Payout2ServicePresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        List<ItemModel> itemList = new ArrayList<>();
        itemList.add(new ItemModel("Add Payout Account", R.drawable.business_account_icon, ""));
        itemList.add(new ItemModel("Account Status", R.drawable.active_service_icon, ""));
        itemList.add(new ItemModel("Upload Account Document", R.drawable.investment_icon, ""));
        itemList.add(new ItemModel("Send Money", R.drawable.service_product, ""));
        itemList.add(new ItemModel("AEPS Wallet Payout", R.drawable.aeps_logo, ""));
        // The order of itemList is the routing table, because the handler matches on the index
        // alone. Reordering or inserting an entry means changing both places together. Any
        // position other than 0 to 3 falls into the else branch, which is meant for index 4, the
        // wallet payout.
        binding.rvPayoutOption.setAdapter(new DmtOptionServiceAdapter(itemList, position -> {
            if (position == 0) {
                ScreenHeader.open(this, new AddPayout2AccountFragment());
            } else if (position == 1) {
                ScreenHeader.open(this, new Payout2AccountStatusFragment());
            } else if (position == 2) {
                ScreenHeader.open(this, new Payout2UploadAccountDocFragment());
            } else if (position == 3) {
                ScreenHeader.open(this, new Payout2SendMoneyFragment());
            } else {
                ScreenHeader.open(this, PayoutServiceFragment.newInstance());
            }
        }));

        // With no connection the profile is never requested and setProfile is never called, but
        // the menu rows still open their screens.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
