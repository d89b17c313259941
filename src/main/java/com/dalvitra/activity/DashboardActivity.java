/*
 * Hosts the main screen: one container (frameLayout) swaps fragments chosen from a bottom
 * navigation bar, from drawer header rows and from the add-fund button. Drawer rows first look up
 * the fragment in the container. If the target type is already shown they do nothing; if not, they
 * clear the back stack (unless home is showing) and push the target with the "Dashboard"
 * back-stack name, so Back returns to the bottom-bar screen underneath. HomePagePresenter calls
 * back into this activity for the KYC lookup fired from onCreate and for logout. KYC results are
 * cached in StorageUtil under KEY_KYC_STATUS, and the KYC-gated rows read that cached string
 * later. StorageUtil also carries the HOME_FRAGMENT_ACTIVE flag, which lifecycle and drawer events
 * toggle.
 */
package com.dalvitra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitra.R;
import com.dalvitra.apipresenter.HomePagePresenter;
import com.dalvitra.databinding.ActivityDashboardBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomLogoutAlertDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ActiveServiceFragment;
import com.dalvitra.fragments.CommissionPlanFragment;
import com.dalvitra.fragments.HomeFragment;
import com.dalvitra.fragments.PrivacyPolicyFragment;
import com.dalvitra.fragments.RechargeCommissionFragment;
import com.dalvitra.fragments.SupportFragment;
import com.dalvitra.fragments.SupportTicketFragment;
import com.dalvitra.fragments.TermAndConditionFragment;
import com.dalvitra.fragments.TransactionFragment;
import com.dalvitra.fragments.add_fund.AddDigitalBankFragment;
import com.dalvitra.fragments.add_fund.AddFundBankFragment;
import com.dalvitra.fragments.add_fund.FundFragment;
import com.dalvitra.fragments.aeps_wallet_to_wallet.AEPSWalletToWalletTxnFragment;
import com.dalvitra.fragments.kyc.EkycFormFragment;
import com.dalvitra.fragments.kyc.EkycShowStatusFragment;
import com.dalvitra.fragments.kyc.digital.DigitalKycOptionFragment;
import com.dalvitra.fragments.profile.ProfileFragment;
import com.dalvitra.fragments.wallet_transfer.WalletToWalletTxnFragment;
import com.dalvitra.interfaces.IHomeView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.KycDataModal;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

/**
 * A single onNavigationItemSelected(MenuItem) method satisfies both listener interfaces, because
 * their method signatures are identical.
 */
public class DashboardActivity extends BaseActivity implements IHomeView, NavigationBarView.OnItemSelectedListener,
        NavigationView.OnNavigationItemSelectedListener {


    /**
     * Both activity and context are set to this activity in onCreate, and the listeners and
     * dialogs use them as their context.
     */
    public Activity activity;
    public Context context;
    ActivityDashboardBinding binding;
    HomePagePresenter presenter;
    LinearLayout llDrawerDashboard, llDrawerManualAddBank, llDrawerDigitalAddBank, llDrawerCommissionsPlan, llDrawerActiveServices, llDrawerPrivacyPolicy
            , llDrawerTermsCondition, llLogout, llDrawerRechargeCommissionsPlan, llDigitalKyc, llManualKyc, llSupportTicket, llDrawerWalletToWallet
            , llAEPSWalletToWallet;
    /**
     * Scratch value that each drawer click overwrites with whatever fragment currently sits in
     * frameLayout. It holds no state between clicks.
     */
    Fragment currentFragment;
    FragmentManager fragmentManager;
    HomeFragment homeFragment;
    StorageUtil storageUtil;

    /**
     * Sets HOME_FRAGMENT_ACTIVE to false and turns the status bar white before sliding the drawer
     * open. onDrawerOpened repeats the same flag and color steps.
     */
    public void openDrawer() {
        storageUtil.saveBoolean("HOME_FRAGMENT_ACTIVE",false);
       changeStatusBarColor(context.getResources().getColor(R.color.white,null));
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data binding must exist before any step below, since every view here (drawer,
        // navigation view, bottom bar, frameLayout) is reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        activity = this;
        context = this;
        presenter = new HomePagePresenter();
        presenter.setView(this);
        storageUtil = StorageUtil.getInstance(activity);
        // Stays true only until onPause or a drawer opening stores false.
        storageUtil.saveBoolean("HOME_FRAGMENT_ACTIVE",true);
       // App color while the drawer is closed; onDrawerClosed restores this same color.
       Utils.setStatusBarColor( activity,getResources().getColor(R.color.app_color,null));
        // Only registers the listener. Nothing is selected here, so the first screen comes from
        // the explicit HomeFragment load below.
        setUpBottomNavigation();
        homeFragment = new HomeFragment();
        // Loaded without a back-stack entry, so HomeFragment is the root that cleared stacks fall
        // back to.
        loadFragment(homeFragment);
        storageUtil.saveBoolean("IS_SIGN_UP_SCREEN", false);

        // The drawer rows live inside the navigation view's first header view, not its menu, so
        // they are looked up from the header and wired with plain click listeners.
        View headerView = binding.navigationView.getHeaderView(0);
        llDrawerDashboard = headerView.findViewById(R.id.ll_dashboard);
        llDrawerManualAddBank = headerView.findViewById(R.id.ll_manual_add_bank);
        llDrawerDigitalAddBank = headerView.findViewById(R.id.ll_digital_add_bank);
        llDrawerWalletToWallet = headerView.findViewById(R.id.ll_wallet_to_wallet);
        llDrawerCommissionsPlan = headerView.findViewById(R.id.ll_commissions_plan);
        llDrawerActiveServices = headerView.findViewById(R.id.ll_active_services);
        llDrawerRechargeCommissionsPlan = headerView.findViewById(R.id.ll_recharge_commissions_plan);
        llDrawerPrivacyPolicy = headerView.findViewById(R.id.ll_privacy_policy);
        llDrawerTermsCondition = headerView.findViewById(R.id.ll_terms_condition);
        llLogout = headerView.findViewById(R.id.ll_btn_logout);
        llDigitalKyc = headerView.findViewById(R.id.ll_kyc_digital);
        llManualKyc = headerView.findViewById(R.id.ll_kyc_manual);
        llSupportTicket = headerView.findViewById(R.id.ll_support_ticket);
        llAEPSWalletToWallet = headerView.findViewById(R.id.ll_e_wallet_to_wallet);
        // Must be assigned before setListener, because every click handler reads fragmentManager.
        fragmentManager = getSupportFragmentManager();
        setListener();
        // Starts the network request whose result, in onKycDataSuccess, fills KEY_KYC_STATUS for
        // the KYC-gated rows.
        getKycData();
        storageUtil.saveBoolean("IS_First_home_screen_open",false);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen (for example, another activity on top) marks home as no longer
        // active.
        storageUtil.saveBoolean("HOME_FRAGMENT_ACTIVE",false);
    }

    void setListener() {
        // Both KYC rows route through checkKycDetailStatus. Once any KYC status is cached, it
        // shows EkycShowStatusFragment instead of the requested screen.
        llDigitalKyc.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (currentFragment != null) {
                if (!(currentFragment instanceof DigitalKycOptionFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        // With a null name and POP_BACK_STACK_INCLUSIVE, every back-stack entry is
                        // popped. The new screen therefore stacks directly over the bottom-bar
                        // root. Example: Home → Commissions → Digital KYC leaves one entry, and
                        // Back returns to Home.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    checkKycDetailStatus(new DigitalKycOptionFragment());
                }
            } else {
                // The container is expected to always hold a fragment after onCreate; an empty
                // container ends in AssertionError.
                throw new AssertionError();
            }
        });
        llManualKyc.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (currentFragment != null) {
                if (!(currentFragment instanceof EkycFormFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    checkKycDetailStatus(new EkycFormFragment());
                }
            } else {
                throw new AssertionError();
            }
        });
        // Unlike the drawer rows, this button leaves the drawer untouched and pushes FundFragment
        // directly, with no KYC check.
        binding.rlAddFund.setOnClickListener(view -> {
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (currentFragment != null) {
                if (!(currentFragment instanceof FundFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack("Dashboard");
                    fragmentTransaction.replace(R.id.frameLayout, new FundFragment());
                    fragmentTransaction.commit();
                }
            } else {
                throw new AssertionError();
            }
        });


        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Called when the drawer is opened
                setDarkStatusBar();
              changeStatusBarColor(context.getResources().getColor(R.color.white,null));
                storageUtil.saveBoolean("HOME_FRAGMENT_ACTIVE",false);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Called when the drawer is closed
                setLightStatusBar();
                changeStatusBarColor(context.getResources().getColor(R.color.app_color,null));
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });


        llDrawerDashboard.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            // Setting the selected item fires onNavigationItemSelected, which clears the stack and
            // installs a fresh HomeFragment. A HomeFragment is rebuilt even if one is already
            // shown.
            binding.bottomNavigationView.setSelectedItemId(R.id.nav_home);
        });

        llDrawerManualAddBank.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            // Here the null check sits inside the home check, so a null container passes the two
            // instanceof tests and reaches the AssertionError.
            if (!(currentFragment instanceof AddFundBankFragment)) {
                if (!(currentFragment instanceof HomeFragment)) {
                    if (currentFragment != null) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        throw new AssertionError();
                    }
                }
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack("Dashboard");
                fragmentTransaction.replace(R.id.frameLayout, new AddFundBankFragment());
                fragmentTransaction.commit();
            }
        });

        llDrawerDigitalAddBank.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (!(currentFragment instanceof AddDigitalBankFragment)) {
                if (!(currentFragment instanceof HomeFragment)) {
                    if (currentFragment != null) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        throw new AssertionError();
                    }
                }
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack("Dashboard");
                fragmentTransaction.replace(R.id.frameLayout, new AddDigitalBankFragment());
                fragmentTransaction.commit();
            }
        });


        llDrawerWalletToWallet.setOnClickListener(view -> {
            // The row opens only when "wallet_to_wallet" passes Utility.isServiceInList. Otherwise
            // a dialog is shown and the drawer stays open.
            boolean isServiceActive = Utility.isServiceInList(activity, "wallet_to_wallet");
            if (isServiceActive) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, false);
                // This row stores WALLET_TO_WALLET under KEY_KYC_TO_OTHER_SCREEN_NAVIGATE before
                // the KYC gate. The AEPS row below does not store it.
                storageUtil.saveString("KEY_KYC_TO_OTHER_SCREEN_NAVIGATE", "WALLET_TO_WALLET");
                currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
                if (!(currentFragment instanceof WalletToWalletTxnFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        if (currentFragment != null) {
                            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            throw new AssertionError();
                        }
                    }
                    // The push goes through checkKycStatus, so the screen opens only when the
                    // cached KYC status is "completed".
                    checkKycStatus(new WalletToWalletTxnFragment());
                }
            } else {
                new CustomAlertDialog(context, "Service Not Active,Please Contact To Admin.", "Ok", view1 -> {
                });

            }

        });


        llAEPSWalletToWallet.setOnClickListener(view -> {
            // Gated by the same "wallet_to_wallet" service key as the wallet-transfer row above.
            boolean isServiceActive = Utility.isServiceInList(activity, "wallet_to_wallet");
            if (isServiceActive) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, false);
                currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
                if (!(currentFragment instanceof AEPSWalletToWalletTxnFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        if (currentFragment != null) {
                            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            throw new AssertionError();
                        }
                    }
                    checkKycStatus(new AEPSWalletToWalletTxnFragment());
                }

            } else {
                new CustomAlertDialog(context, "Service Not Active,Please Contact To Admin.", "Ok", view1 -> {
                });
            }
        });


        llDrawerCommissionsPlan.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (currentFragment != null) {
                if (!(currentFragment instanceof CommissionPlanFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack("Dashboard");
                    fragmentTransaction.replace(R.id.frameLayout, new CommissionPlanFragment());
                    fragmentTransaction.commit();
                }
            } else {
                throw new AssertionError();
            }
        });

        llDrawerRechargeCommissionsPlan.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (currentFragment != null) {
                if (!(currentFragment instanceof RechargeCommissionFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack("Dashboard");
                    fragmentTransaction.replace(R.id.frameLayout, new RechargeCommissionFragment());
                    fragmentTransaction.commit();
                }
            } else {
                throw new AssertionError();
            }
        });

        llDrawerActiveServices.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (currentFragment != null) {
                if (!(currentFragment instanceof ActiveServiceFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack("Dashboard");
                    fragmentTransaction.replace(R.id.frameLayout, new ActiveServiceFragment());
                    fragmentTransaction.commit();
                }
            } else {
                throw new AssertionError();
            }
        });

        llDrawerPrivacyPolicy.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (currentFragment != null) {
                if (!(currentFragment instanceof PrivacyPolicyFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack("Dashboard");
                    fragmentTransaction.replace(R.id.frameLayout, new PrivacyPolicyFragment());
                    fragmentTransaction.commit();
                }
            } else {
                throw new AssertionError();
            }
        });

        llDrawerTermsCondition.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            currentFragment = fragmentManager.findFragmentById(R.id.frameLayout);
            if (currentFragment != null) {
                if (!(currentFragment instanceof TermAndConditionFragment)) {
                    if (!(currentFragment instanceof HomeFragment)) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack("Dashboard");
                    fragmentTransaction.replace(R.id.frameLayout, new TermAndConditionFragment());
                    fragmentTransaction.commit();
                }
            } else {
                throw new AssertionError();
            }
        });


        llLogout.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            // The logout request is sent only when the dialog's confirm action runs.
            // onCheckLogoutSuccess completes the flow.
            new CustomLogoutAlertDialog(activity, "Are You Sure You Went To Logout ?", view1 -> {
                logoutApi();
            });
        });


        llSupportTicket.setOnClickListener(view -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START, false);
            // The currentFragment field stays unchanged. No current-fragment check or stack
            // clearing happens here, so each tap pushes another entry.
            loadFragmentBack(new SupportTicketFragment());

        });


    }

    /**
     * Gates fragment on the cached KYC string. "completed" pushes it onto the back stack.
     * "pending" shows a wait-for-admin dialog. Any other value, including empty, shows the
     * complete-verification dialog, so nothing is pushed. Example: a cached "rejected" lands in
     * the last branch.
     */
    void checkKycStatus(Fragment fragment) {

        String kyc = storageUtil.getString("KEY_KYC_STATUS");

        if (!kyc.isEmpty()) {
            if (kyc.equals("completed")) {
                loadFragmentBack(fragment);
            } else if (kyc.equals("pending")) {
                new CustomAlertDialog(activity, "Your request under pending,Please connect to admin.", "Ok", view1 -> {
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


    /**
     * The passed fragment is used only when no status is cached. Any non-empty value, such as
     * "pending" or "completed", replaces it with EkycShowStatusFragment. The user sees their
     * status instead of a new form.
     */
    void checkKycDetailStatus(Fragment fragment) {

        String kyc = storageUtil.getString("KEY_KYC_STATUS");

        if (!kyc.isEmpty()) {
            fragment = new EkycShowStatusFragment();
            loadFragmentBack(fragment);
        } else {
            loadFragmentBack(fragment);
        }
    }


    private void getKycData() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The false argument is passed through to the presenter; logoutApi passes true in the
            // same position.
            presenter.getKycData(activity, Utility.getHeader(activity), false);
        } else {
            // Without a connection, no request is made and KEY_KYC_STATUS keeps whatever value it
            // held before.
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void setUpBottomNavigation() {
        binding.bottomNavigationView.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment selectedFragment = null;
        // Each tab change discards the whole back stack, so drawer-opened screens never survive a
        // tab switch.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Tab fragments are committed without addToBackStack, so a tab is a root and Back from it
        // leaves the activity.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (item.getItemId() == R.id.nav_home) {
            selectedFragment = new HomeFragment();
        } else if (item.getItemId() == R.id.transaction) {
            selectedFragment = new TransactionFragment();
        } else if (item.getItemId() == R.id.support) {
            selectedFragment = new SupportFragment();
        } else if (item.getItemId() == R.id.profile) {
            selectedFragment = new ProfileFragment();
        }
        // An item id matching none of the four branches leaves the container unchanged, though
        // true is still returned.
        if (selectedFragment != null) {
            fragmentTransaction.replace(R.id.frameLayout, selectedFragment);
            fragmentTransaction.commit();
        }

        // Returning true tells NavigationBarView to show the tapped item as selected.
        return true;
    }

    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    /**
     * Every screen pushed here shares the back-stack name "Dashboard". A pop with a null name and
     * the inclusive flag removes them all together.
     */
    private void loadFragmentBack(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .addToBackStack("Dashboard")
                .commit();
    }


    private void logoutApi() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // Sends the stored request header. The logout screen change happens only in
            // onCheckLogoutSuccess.
            presenter.logoutApi(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {

    }


    /**
     * The session ends only after the server message dialog's button runs. The Glide cache is
     * cleared, LoginActivity starts, and finishAffinity closes this task's activities. A null body
     * or null message changes nothing.
     */
    @Override
    public void onCheckLogoutSuccess(BaseResponse body) {
        if (body != null) {
            if (body.getMessage() != null) {
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
                    Utility.clearGlideCache(activity);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    finishAffinity();

                });
            }
        }
    }

    @Override
    public void onKycDataSuccess(KycDataModal body) {
        if (body != null) {
            // A successful response saves the server's status string only when data and its status
            // are present. A failed response stores an empty string, so checkKycStatus shows the
            // not-verified dialog and checkKycDetailStatus opens the requested form.
            if (body.getStatus()) {
                if (body.getData() != null) {
                    if (body.getData().getStatus() != null) {
                        storageUtil.saveString("KEY_KYC_STATUS", body.getData().getStatus());
                    }
                }
            } else {
                storageUtil.saveString("KEY_KYC_STATUS", "");
            }
        }
    }
}
