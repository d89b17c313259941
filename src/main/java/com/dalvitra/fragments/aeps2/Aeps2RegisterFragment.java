/*
 * Runs the AEPS registration screen for four banks. It fetches the profile and the onboarding
 * status, uses that status to set which bank radio buttons, activation panels and onboarding entry
 * are visible, and routes the capture button to bank registration, authentication or the operation
 * screen. onCreateView attaches the AEPS2RegisterPresenter to this fragment before both requests.
 * onAEPSKYCStatusSuccess stores the returned OnboardingUserData, which the capture handler needs
 * together with the radio choice in selectedBank. Every navigation replaces the parent's
 * frameLayout container, passing the chosen bank as a Bundle argument and saving a bank code in
 * StorageUtil under AEPS_2_SELECT_BANK.
 */
package com.dalvitra.fragments.aeps2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.AEPS2RegisterPresenter;
import com.dalvitra.databinding.FragmentAeps2RegisterBinding;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IAEPS2View;
import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.AepsRegisterDataModel;
import com.dalvitra.models.OnboardingUserDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

import java.util.Objects;

public class Aeps2RegisterFragment extends Fragment implements IAEPS2View {

    public FragmentAeps2RegisterBinding binding;
    Context context;
    Activity activity;
    /**
     * Holds the checked radio button's visible text, e.g. "Fino Bank". It is null until the user
     * picks a bank, and the capture handler compares it with exact label strings.
     */
    String selectedBank;
    AEPS2RegisterPresenter presenter;
    /**
     * Stays null until a KYC status response with status true and non-null data arrives; while it
     * is null, the capture button will not proceed.
     */
    OnboardingUserDataModel.OnboardingUserData onboardingUserData;

    public static Aeps2RegisterFragment newInstance() {
        Aeps2RegisterFragment fragment = new Aeps2RegisterFragment();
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
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps_2_register, container, false));
        context = getActivity();
        activity = getActivity();

        // The presenter and its view must exist before userProfile and getAepsKycStatus, since
        // both call into it.
        presenter = new AEPS2RegisterPresenter();
        presenter.setView(this);
        setTitle();
        userProfile();
        getAepsKycStatus();
        setListener();
        return binding.getRoot();
    }

    void setTitle() {
        binding.tvTitle.setText("AEPS Registration");
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        binding.includeLayout.notificationFrame.setOnClickListener(view -> {
            loadFragment(new NotificationFragment());
        });

        binding.groupRadio.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = group.findViewById(checkedId);
            // The label text, not the view id, becomes the selection, so renaming a radio button's
            // text changes which branch the capture handler takes.
            selectedBank = radioButton.getText().toString();
        });

        binding.btnCapture.setOnClickListener(view -> {
            StorageUtil storage = StorageUtil.getInstance(context);
            // Both the status data and a selection are required. If the KYC response has not
            // arrived yet, the toast asks for a bank even when one is checked.
            if (onboardingUserData != null && selectedBank != null) {
                // Fino uses the Bank2 fields and NSDL uses Bank3. A registration flag of "1" leads
                // to the auth-time check, or to authentication when no time is stored; any other
                // flag leads to bank registration.
                if (selectedBank.equals("Fino Bank")) {
                    storage.saveString("AEPS_2_SELECT_BANK", "fino");
                    if (Objects.equals(onboardingUserData.getRegistrationBank2(), "1")) {
                        if (onboardingUserData.getAuthTimeBank2() != null) {
                            checkAuthTime(onboardingUserData.getAuthTimeBank2());
                        } else {
                            navigateToAuthenticationScreen();
                        }
                    } else {
                        navigateToBankRegistrationScreen();
                    }
                } else if (selectedBank.equals("Nsdl Bank")) {
                    storage.saveString("AEPS_2_SELECT_BANK", "nsdl");
                    if (Objects.equals(onboardingUserData.getRegistrationBank3(), "1")) {
                        if (onboardingUserData.getAuthTimeBank3() != null) {
                            checkAuthTime(onboardingUserData.getAuthTimeBank3());
                        } else {
                            navigateToAuthenticationScreen();
                        }
                    } else {
                        navigateToBankRegistrationScreen();
                    }
                } else if (selectedBank.equals("Airtel Bank")) {
                    storage.saveString("AEPS_2_SELECT_BANK", "airtel");
                    if (Objects.equals(onboardingUserData.getIsApprovedBank5(), "Accepted")) {
                        if (onboardingUserData.getAuthTimeBank5() != null) {
                            checkAuthTime(onboardingUserData.getAuthTimeBank5());
                        } else {
                            navigateToAuthenticationScreen();
                        }
                    }
                } else {
                    storage.saveString("AEPS_2_SELECT_BANK", "jio");
                    if (Objects.equals(onboardingUserData.getIsApprovedBank6(), "Accepted")) {
                        if (onboardingUserData.getAuthTimeBank6() != null) {
                            checkAuthTime(onboardingUserData.getAuthTimeBank6());
                        } else {
                            navigateToAuthenticationScreen();
                        }
                    }
                }
            } else {
                new CustomToastNotification(activity, "Please Select Bank");
            }
        });
        // These panels open the activation and onboarding flows; onAEPSKYCStatusSuccess decides
        // which of them are visible.
        binding.rlFinoBankActive.setOnClickListener(view -> {
            loadFragment(new Aeps2ActivateFinoBankFragment());
        });
        binding.rlOnBording.setOnClickListener(view -> {
            loadFragment(new Aeps2RegisterationFragment());
        });
        binding.rlJioBankActive.setOnClickListener(view -> {
            loadFragment(new Aeps2ActivateJioBankFragment());
        });
    }

    void navigateToAuthenticationScreen() {
        Bundle bundle = new Bundle();
        // The bundle carries the label text, e.g. "Nsdl Bank", while storage holds the lowercase
        // code, e.g. "nsdl".
        bundle.putString("AEPS_SELECTED_BANK", selectedBank);
        Aeps2AuthenticationFragment aeps2AuthenticationFragment = new Aeps2AuthenticationFragment();
        aeps2AuthenticationFragment.setArguments(bundle);
        loadFragment(aeps2AuthenticationFragment);
    }

    void navigateToBankRegistrationScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("AEPS_SELECTED_BANK", selectedBank);
        Aeps2BankRegisterFragment aeps2BankRegisterFragment = new Aeps2BankRegisterFragment();
        aeps2BankRegisterFragment.setArguments(bundle);
        loadFragment(aeps2BankRegisterFragment);
    }

    /**
     * When Utils.isMoreThan5HoursAgo returns true for the stored time, the user authenticates
     * again; otherwise the operation screen opens directly.
     */
    void checkAuthTime(String time) {
        if (Utils.isMoreThan5HoursAgo(time)) {
            navigateToAuthenticationScreen();
        } else {
            loadFragment(new Aeps2OperationFragment());
        }
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void getAepsKycStatus() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.aepsKYCStatus(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onRegisterSuccess(AepsRegisterDataModel body) {

    }

    @Override
    public void onAEPSKYCStatusSuccess(OnboardingUserDataModel body) {
        // A false status only makes the onboarding entry visible. A true status with null data
        // changes nothing, and onboardingUserData keeps its earlier value.
        if (body != null) {
            if (body.getStatus()) {
                if (body.getData() != null) {
                    onboardingUserData = body.getData();
                    // All four approval strings are dereferenced with equals, so each must be
                    // non-null in the response. Any single "Accepted" bank hides onboarding and
                    // enters the per-bank blocks below.
                    if (body.getData().getIsApprovedBank2().equals("Accepted") || body.getData().getIsApprovedBank3().equals("Accepted") || body.getData().getIsApprovedBank5().equals("Accepted") || body.getData().getIsApprovedBank6().equals("Accepted")) {
                        binding.rlOnBording.setVisibility(View.GONE);
                        // The four blocks below run in order, and several of them set btnCapture
                        // and tvSelectBank visibility; after them, both are shown again, since a
                        // bank is accepted.
                        if (body.getData().getIsApprovedBank2().equals("Accepted")) {
                            // Fino (Bank2) pairs radioId1 with rlFinoBankActive: an accepted bank
                            // shows its radio and hides the activation panel, and the reverse
                            // happens otherwise.
                            binding.radioId1.setVisibility(View.VISIBLE);
                            binding.rlFinoBankActive.setVisibility(View.GONE);
                            binding.btnCapture.setVisibility(View.VISIBLE);
                            binding.tvSelectBank.setVisibility(View.VISIBLE);
                            binding.btnCapture.setText("Next");
                        } else {
                            binding.radioId1.setVisibility(View.GONE);
                            binding.rlFinoBankActive.setVisibility(View.VISIBLE);
                            binding.tvSelectBank.setVisibility(View.GONE);
                            binding.btnCapture.setVisibility(View.GONE);
                        }
                        // NSDL (radioId2) and Airtel (radioId3) have no activation panel here, so
                        // only their radio buttons toggle.
                        if (body.getData().getIsApprovedBank3().equals("Accepted")) {
                            binding.radioId2.setVisibility(View.VISIBLE);
                            binding.tvSelectBank.setVisibility(View.VISIBLE);
                            binding.btnCapture.setVisibility(View.VISIBLE);
                            binding.btnCapture.setText("Next");
                        } else {
                            binding.radioId2.setVisibility(View.GONE);
                            binding.btnCapture.setVisibility(View.GONE);
                        }
                        if (body.getData().getIsApprovedBank5().equals("Accepted")) {
                            binding.radioId3.setVisibility(View.VISIBLE);
                            binding.tvSelectBank.setVisibility(View.VISIBLE);
                            binding.btnCapture.setVisibility(View.VISIBLE);
                            binding.btnCapture.setText("Next");
                        } else {
                            binding.radioId3.setVisibility(View.GONE);
                            binding.btnCapture.setVisibility(View.GONE);
                        }
                        // Jio (Bank6) follows the Fino pattern with radioId4 and rlJioBankActive.
                        if (body.getData().getIsApprovedBank6().equals("Accepted")) {
                            binding.radioId4.setVisibility(View.VISIBLE);
                            binding.rlJioBankActive.setVisibility(View.GONE);
                            binding.btnCapture.setVisibility(View.VISIBLE);
                            binding.tvSelectBank.setVisibility(View.VISIBLE);
                            binding.btnCapture.setText("Next");
                        } else {
                            binding.radioId4.setVisibility(View.GONE);
                            binding.rlJioBankActive.setVisibility(View.VISIBLE);
                            binding.tvSelectBank.setVisibility(View.GONE);
                            binding.btnCapture.setVisibility(View.GONE);
                        }
                        binding.tvSelectBank.setVisibility(View.VISIBLE);
                        binding.btnCapture.setVisibility(View.VISIBLE);
                    } else {
                        // With no bank accepted, onboarding stays reachable. Only Fino and Jio are
                        // checked for "Pending"; NSDL and Airtel statuses are not consulted in
                        // this branch.
                        binding.rlOnBording.setVisibility(View.VISIBLE);
                        if (body.getData().getIsApprovedBank2().equals("Pending")) {
                            binding.rlFinoBankActive.setVisibility(View.VISIBLE);
                            // This branch can hide btnCapture but never shows it, so when nothing
                            // is pending it keeps its earlier visibility.
                            binding.btnCapture.setVisibility(View.GONE);
                        } else {
                            binding.rlFinoBankActive.setVisibility(View.GONE);
                        }
                        if (body.getData().getIsApprovedBank6().equals("Pending")) {
                            binding.rlJioBankActive.setVisibility(View.VISIBLE);
                            binding.btnCapture.setVisibility(View.GONE);
                        } else {
                            binding.rlJioBankActive.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                binding.rlOnBording.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onBankRegisterSuccess(AepsBankRegisterDataModel body) {

    }

    private void loadFragment(Fragment fragment) {
        // The parent's container is replaced without a back stack entry, so Back does not restore
        // this screen.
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
            // A null or empty AEPS wallet falls back to "₹ 0.00"; any other value is shown
            // unformatted after the rupee sign.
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
                    // The greeting uses the first whitespace-separated token, so "First Last"
                    // shows "Hi, First !"; leading spaces give an empty token and "Hi,  !".
                    binding.includeLayout.tvTabUserName.setText("Hi, "+nameParts[0]+" !");
                }
                // A null main balance leaves the previous text in place.
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ "+body.getUser().getWallet_balance());
                }
            }

        }
    }
}
