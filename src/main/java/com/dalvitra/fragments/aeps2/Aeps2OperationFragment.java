/*
 * Runs the AEPS operation screen: a three-page ViewPager2 of balance inquiry, mini statement and
 * cash withdrawal fragments with matching tabs, under a header that shows wallet amounts, the
 * notification count and a greeting. onCreateView binds the layout, wires the header buttons,
 * attaches a UserDetailPresenter to this fragment, requests the profile and builds the pager.
 * onViewProfileSuccess fills the header from the returned ProfileDataModel, and navigating away
 * replaces the parent's frameLayout container.
 */
package com.dalvitra.fragments.aeps2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.AepsViewPagerAdapter;
import com.dalvitra.apipresenter.UserDetailPresenter;
import com.dalvitra.databinding.FragmentAepsOperationBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

public class Aeps2OperationFragment extends Fragment implements IUserDetailView {

    public FragmentAepsOperationBinding binding;
    Context context;
    Activity activity;
    UserDetailPresenter presenter;

    public static Aeps2OperationFragment newInstance() {
        Aeps2OperationFragment fragment = new Aeps2OperationFragment();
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
        // The layout is inflated detached and bound afterwards. The binding field must be set
        // before setListener, setAdapter or any profile callback touches its views.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps_operation, container, false));
        context = getActivity();
        activity = getActivity();
        setListener();

        // The view is attached before userProfile runs, so the presenter already has this fragment
        // when the request is issued.
        presenter = new UserDetailPresenter();
        presenter.setView(this);
        userProfile();
        setAdapter();
        return binding.getRoot();
    }

    private void userProfile() {
        // With no connection, no request is made and only the alert appears, so the header keeps
        // its layout defaults.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    void setListener() {
        // The drawer opens only when the host is a DashboardActivity; under any other host the
        // menu icon does nothing.
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        binding.includeLayout.notificationFrame.setOnClickListener(view -> {
            loadFragment(new NotificationFragment());
        });

    }

    void setAdapter() {
        // List order fixes the page positions 0, 1 and 2, and the tab titles below must follow it.
        List<Fragment> fragments = Arrays.asList(new AEPS2BalanceInquiryFragment(), new AEPS2MiniSatementFragment(), new AEPS2CashWithdrawFragment());
        AepsViewPagerAdapter adapter = new AepsViewPagerAdapter(fragments, getChildFragmentManager(), getLifecycle());
        binding.viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through tab taps, which TabLayoutMediator turns
        // into setCurrentItem calls.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        new TabLayoutMediator(binding.aepsTab, binding.viewPager, (tab, position) -> {
            // A position outside 0 to 2 matches no case and gets no title.
            switch (position) {
                case 0:
                    tab.setText("Balance Inquiry");
                    break;
                case 1:
                    tab.setText("Mini Statement");
                    break;
                case 2:
                    tab.setText("Cash Withdraw");
                    break;
            }
        }).attach();

    }

    private void loadFragment(Fragment fragment) {
        // The container is replaced without addToBackStack, so Back does not return to this
        // screen.
        getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {

        if (body != null) {
            // A null or empty AEPS wallet shows "₹ 0.00"; any other string is shown unformatted,
            // e.g. "1500.5" becomes "₹ 1500.5".
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0.00");
            }

            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);

            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    String fullName = body.getUser().getName();
                    String[] nameParts = fullName.split("\\s+"); // split by spaces (handles multiple spaces)
                    // Only the first token is greeted, so "First Last" gives "Hi, First !". A name
                    // with leading spaces splits into an empty first token and shows "Hi,  !".
                    binding.includeLayout.tvTabUserName.setText("Hi, "+nameParts[0]+" !");
                }
                // A null main balance leaves the old text, unlike the AEPS amount, which falls
                // back to zero.
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ "+body.getUser().getWallet_balance());
                }
            }

        }
    }
}
