/*
 * Runs a mobile-recharge screen. The user types a ten-digit number, the fragment asks the
 * presenter for that number's operator and plans, shows the plans grouped in tabs, and submits a
 * recharge after validation, a location lookup and MPIN confirmation. Server replies come back
 * through the IRechargeView callbacks, which fill shared fields such as operatorList,
 * selectedOperator, fullPlanEntries, transferData and rewardData that later steps read. A recharge
 * request needs both mLastLocation and pinCode, so checkValidation detours through the GPSTracker
 * and Geocoder path when either is missing. A successful recharge shows a scratch-card dialog,
 * which either claims the reward or moves on to the transaction-details fragment.
 */
package com.dalvitra.fragments.mobile_recharge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.MobileOperatorDropDownAdapter;
import com.dalvitra.adapter.RechargePlanOperatorPlanAdapter;
import com.dalvitra.apipresenter.MobileRechargePresenter;
import com.dalvitra.databinding.FragmentMobileRechargeBinding;
import com.dalvitra.databinding.ScratchRewardsLayoutBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.MobileRechargePlanBottomSheetDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.extra.ScratchView;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IRechargeView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.OperatorDataListModel;
import com.dalvitra.models.OperatorDataModel;
import com.dalvitra.models.PayRechargeDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.RechargePlanDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.GPSTracker;
import com.dalvitra.utils.LocationService;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.ValidationTextWatcher;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view and as the GPS tracker's listener, so location updates arrive
 * through onUserLocationChanged as well as through the direct reads in getLocation and
 * getLocationLatLong.
 */
public class MobileRechargeFragment extends Fragment implements IRechargeView, GPSTracker.GPSTrackerInterface {

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments itself.
     */
    public static MobileRechargeFragment newInstance() {
        MobileRechargeFragment fragment = new MobileRechargeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentMobileRechargeBinding binding;
    Context context;
    Activity activity;
    StorageUtil storageUtil;
    MobileRechargePresenter presenter;
    /**
     * mobileNumber starts as an empty string so the isEmpty checks work before anything is typed;
     * planAmount stays null until checkValidation reads the amount field.
     */
    String mobileNumber = "", planAmount;
    /**
     * Plans of the tab that was current when the plan response arrived; it seeds the adapter in
     * setPlanAdapter and is the list restored when filterList receives empty text.
     */
    List<RechargePlanDataModel.PlanItem> allPlanGroupList = new ArrayList<>();
    RechargePlanOperatorPlanAdapter adapter;
    /**
     * Price-filtered plans. While it is non-empty, a plan click's position indexes into this list
     * instead of the current tab's list, so it must match what the adapter shows; each tab change
     * replaces it with an empty list.
     */
    ArrayList<RechargePlanDataModel.PlanItem> filterList = new ArrayList<>();
    List<OperatorDataListModel.OperatorListData> operatorList = new ArrayList<>();
    /**
     * Set either by matching the server-detected operator name or by a drop-down pick; its label
     * is sent as the operator field, and checkValidation refuses to continue while it is null.
     */
    OperatorDataListModel.OperatorListData selectedOperator;
    /**
     * Scratch-card dialog created by showRewardDialog; onScratchRewardSuccess reads it, so it must
     * exist before a reward claim is sent.
     */
    private AlertDialog alertDialog;
    String operatorName, pinCode;
    /**
     * Position into fullPlanEntries, kept equal to the selected tab by the tab listener and used
     * by clicks and filtering to find the current plan list.
     */
    int selectedTabIndex = 0;
    String searchKey = "";
    /**
     * Plan groups from the last accepted plan response, in the order their tabs were added; null
     * until the first such response.
     */
    List<Map.Entry<String, List<RechargePlanDataModel.PlanItem>>> fullPlanEntries;
    private GPSTracker gps;
    private ActivityResultLauncher<String> locationPermissionLauncher;
    private ActivityResultLauncher<Intent> locationSettingsLauncher, appSettingsLauncher;
    private Location mLastLocation = null;
    PayRechargeDataModel.TransactionData transferData;
    PayRechargeDataModel.RewardData rewardData;
    /**
     * checkValidation treats exactly the string "0.00" as an empty wallet, so recharges stay
     * blocked until onViewProfileSuccess replaces this default.
     */
    String walletAmount = "0.00";
    /**
     * Gate for onOperatorPlanSuccess. Only the View Plan click sets it, and the callback drops
     * responses while it is false, so plan fetches started by typing do not rebuild the tabs.
     */
    boolean isSearchPlan = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment_mobile_recharge layout is inflated without attaching and then bound, so
        // binding.getRoot() is the view returned below.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_mobile_recharge, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new MobileRechargePresenter();
        presenter.setView(this);
        storageUtil = StorageUtil.getInstance(context);
        // The launchers have to be registered before checkLocationPermission may launch one on the
        // next line, and registerForActivityResult must run before the fragment is started.
        setPermissionLaunchers();
        checkLocationPermission();
        // The operator list is requested here so that onOperatorDataSuccess has names to match a
        // detected operator against; both replies are asynchronous, so a detection reply that
        // arrives first finds the list empty.
        getMobileRechargeOperatorList();
        setAsterRisk();
        setListener();
        userProfile();
        // A third watcher on the same field. It is given the field and its layout, together with
        // the "Mobile" label.
        binding.etMobileNumber.addTextChangedListener(new ValidationTextWatcher(activity, binding.etMobileNumber, binding.tilMobileNumber, "Mobile"));
        return binding.getRoot();
    }

    /**
     * Marks the three field hints as required through Utility.setTextAsterisk.
     */
    void setAsterRisk() {
        binding.tilMobileNumber.setHint(Utility.setTextAsterisk("Mobile Number"));
        binding.tilMobileOperator.setHint(Utility.setTextAsterisk("Operator Name"));
        binding.tilRechargePlan.setHint(Utility.setTextAsterisk("Recharge Plan"));
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));
        // On every edit it stores the text and clears the operator field's text. When the text is
        // exactly 10 characters it drops focus, requests operator detection, hides the keyboard
        // and requests plans. A longer or shorter number triggers no request.
        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mobileNumber = charSequence.toString();
                binding.atvMobileOperator.setText("");
                if (!mobileNumber.isEmpty() && mobileNumber.length() == 10) {
                    binding.etMobileNumber.clearFocus();
                    getMobileOperator();
                    Utility.hideKeyboardFromActivity(activity);
                    // The reply to this request reaches onOperatorPlanSuccess, which ignores it
                    // unless View Plan has set isSearchPlan.
                    getMobileOperatorPlan(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.etMobileNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utility.hideKeyboardFromActivity(activity);
                return true;
            }
            return false;
        });
        // Only this click sets isSearchPlan, so only its plan reply rebuilds the tabs. It asks for
        // plans as long as the number is non-empty, even when it is shorter than ten digits.
        binding.tvViewPlan.setOnClickListener(view -> {
            if (!mobileNumber.isEmpty()) {
                isSearchPlan = true;
                getMobileOperatorPlan(true);
            } else {
                new CustomToastNotification(context, "Please Enter Mobile Number");
            }
        });

        // Switches the list to the chosen tab's plans. filterList is emptied so that later click
        // positions index the tab's own list rather than a stale filter result.
        binding.tabLayoutOperator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabIndex = tab.getPosition();
                filterList = new ArrayList<>();
                // Show the plans of the selected tab
                if (adapter != null) {
                    // fullPlanEntries is non-null whenever adapter is, because setPlanAdapter only
                    // runs after setGroupName has assigned it.
                    if (!fullPlanEntries.isEmpty()) {
                        adapter.setDataList(fullPlanEntries.get(selectedTabIndex).getValue());
                    } else adapter.clearData();

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after the watcher above on every edit. It stores the number again, clears the
        // operator text and requests plans for a 10-character number, but does not request
        // operator detection.
        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                mobileNumber = charSequence.toString();
                binding.atvMobileOperator.setText("");
                if (!mobileNumber.isEmpty() && mobileNumber.length() == 10) {
                    binding.etMobileNumber.clearFocus();
                    getMobileOperatorPlan(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A view keeps only one editor-action listener, so this one replaces the listener set
        // above. On Done it hides the keyboard, re-reads the field and requests plans when the
        // number has exactly 10 characters.
        binding.etMobileNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utility.hideKeyboardFromActivity(activity);
                mobileNumber = Objects.requireNonNull(binding.etMobileNumber.getText()).toString();
                if (!mobileNumber.isEmpty() && mobileNumber.length() == 10) {
                    getMobileOperatorPlan(false);
                }
                return true;
            }
            return false;
        });

        // Done or Search on the amount field filters the current tab's plans by the typed value.
        // An empty field, or plans that have not loaded yet, leave the list as it is.
        binding.etRechargePlan.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utility.hideKeyboardFromActivity(activity);
                searchKey = binding.etRechargePlan.getText().toString();
                if (!searchKey.isEmpty() && !allPlanGroupList.isEmpty()) {
                    filterList(searchKey);
                }
                return true;
            }
            return false;
        });

        binding.btnProceed.setOnClickListener(v -> checkValidation());
    }

    /**
     * Replaces whatever is in R.id.frameLayout through the parent fragment manager; the
     * transaction is not added to the back stack.
     */
    private void loadFragment(Fragment fragment) {
        // create a FragmentManager
        FragmentManager fm = getParentFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace the FrameLayout with new Fragment
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit(); // save the changes
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * With a true status and non-null data, the transaction is stored and the scratch dialog
     * always opens, including when reading the reward fails. With a false status, any returned
     * transaction goes straight to the details screen and otherwise the server message is shown. A
     * true status with null data does nothing.
     */
    @Override
    public void onRechargeSuccess(PayRechargeDataModel body) {
        if (body != null) {
            if (body.isStatus()) {
                if (body.getData() != null) {
                    transferData = body.getData();
                    try {
                        if (body.getRewardData() != null) {
                            rewardData = body.getRewardData();
                            showRewardDialog();
                        } else showRewardDialog();
                    } catch (Exception e) {
                        showRewardDialog();
                    }
                }
            } else {
                if (body.getData() != null) {
                    transferData = body.getData();
                    navigateToRechargeTxnScreen();
                } else
                    new CustomAlertDialog(activity, body.getMessage(), "Retry", v -> {

                    });
            }
        }

    }

    /**
     * A failure that still returns a transaction is shown on the details screen; otherwise the
     * server message, if any, is shown in a dialog.
     */
    @Override
    public void onTransactionFailed(PayRechargeDataModel body) {
        if (body != null) {
            if (body.getData() != null) {
                transferData = body.getData();
                navigateToRechargeTxnScreen();
            } else if (body.getMessage() != null) {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", v -> {

                });
            }
        }

    }

    /**
     * Fills the header: AEPS amount (₹ 0 when missing or empty), notification count and greeting.
     * It saves the MPIN through StorageUtil and updates walletAmount, which checkValidation later
     * checks.
     */
    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            if (body.isStatus()) {
                if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                    binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
                } else {
                    binding.includeLayout.tvAepsAmount.setText("₹ 0");
                }
                String count = String.valueOf(body.getNotCount());
                binding.includeLayout.notificationCount.setText(count);
                if (body.getUser() != null) {
                    if (body.getUser().getMpin() != null) {
                        storageUtil.saveMpin(body.getUser().getMpin());
                    }
                    if (body.getUser().getName() != null) {
                        // The greeting uses the text before the first run of whitespace. For a
                        // two-word name the label reads "Hi, <first word> !"; a name that starts
                        // with a space splits into an empty first part.
                        String[] nameParts = body.getUser().getName().split("\\s+");
                        binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                    }
                    if (body.getUser().getWallet_balance() != null) {
                        walletAmount = body.getUser().getWallet_balance();
                        binding.includeLayout.tvWalletAmount.setText("₹ " + walletAmount);

                    }
                }
            }
        }
    }

    /**
     * Matches the detected operator name against the loaded list, ignoring case, and selects the
     * first match. If the list is still empty or nothing matches, the operator field stays blank
     * and selectedOperator keeps its previous value.
     */
    @Override
    public void onOperatorDataSuccess(OperatorDataModel body) {
        if (body != null) {
            if (body.isStatus()) {
                if (body.getOperatorData() != null && body.getOperatorData().getOperatorName() != null) {
                    operatorName = body.getOperatorData().getOperatorName();
                    if (!operatorList.isEmpty()) {
                        for (OperatorDataListModel.OperatorListData data : operatorList) {
                            if (data.getName().equalsIgnoreCase(operatorName)) {
                                binding.atvMobileOperator.setText(data.getName());
                                selectedOperator = data;
                                break;
                            }
                        }
                    }
                }
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Ok", v -> {

                });
            }
        }
    }

    /**
     * Stores the operator list for detection matching and fills the drop-down. A tap on the field
     * opens the drop-down and moves the cursor to the end of the text.
     */
    @Override
    public void onOperatorListSuccess(OperatorDataListModel body) {
        if (body != null) {
            if (body.isStatus()) {
                if (body.getOperatorListData() != null) {
                    operatorList = body.getOperatorListData();
                    // Drop-down adapter for the operator list
                    MobileOperatorDropDownAdapter dropDownItemAdapter = new MobileOperatorDropDownAdapter(context, R.id.tvItemName, body.getOperatorListData());
                    binding.atvMobileOperator.setAdapter(dropDownItemAdapter);
                    binding.atvMobileOperator.setOnClickListener(v -> {
                        binding.atvMobileOperator.showDropDown();
                        binding.atvMobileOperator.setSelection(binding.atvMobileOperator.getText().length());
                    });
                    // Selecting an item sets selectedOperator. setText with filter false writes
                    // the name without running the auto-complete filter again.
                    binding.atvMobileOperator.setOnItemClickListener((parent, view, position, id) -> {
                        Object item = parent.getItemAtPosition(position);

                        if (item instanceof OperatorDataListModel.OperatorListData) {
                            selectedOperator = (OperatorDataListModel.OperatorListData) item;
                            binding.tilMobileOperator.setHint(Utility.setTextAsterisk("Operator"));
                            binding.atvMobileOperator.setText(selectedOperator.getName(), false);
                            binding.atvMobileOperator.setSelection(binding.atvMobileOperator.getText().length());
                        }
                    });
                }
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Ok", v -> {

                });
            }
        }
    }

    /**
     * The flag is reset before anything else, so only one reply is accepted per View Plan click. A
     * status of "Alert" with a non-empty error shows a message asking for a manual amount. Any
     * other non-empty status rebuilds the tabs, and a null or empty status shows the server
     * message.
     */
    @Override
    public void onOperatorPlanSuccess(RechargePlanDataModel body) {
        if (isSearchPlan) {
            isSearchPlan = false;
            if (body != null) {
                if (body.isStatus()) {
                    if (body.getData() != null) {
                        String status = body.getData().getStatus();
                        if (status != null && !status.isEmpty()) {
                            if (status.equals("Alert")) {
                                if (body.getData().getError() != null && !body.getData().getError().isEmpty()) {
                                    new CustomAlertDialog(activity, "Something Went Wrong.Please Add Plan Amount Manually.", "Ok", v -> {

                                    });
                                }
                            } else {
                                // Existing tabs are removed first so that a repeated View Plan
                                // does not append a second set of tabs.
                                binding.tabLayoutOperator.removeAllTabs();
                                setGroupName(body);
                            }

                        } else new CustomAlertDialog(activity, body.getMessage(), "Retry", v -> {

                        });
                    } else {
                        binding.tabLayoutOperator.removeAllTabs();
                        setGroupName(body);
                    }
                } else
                    new CustomAlertDialog(activity, body.getMessage(), "Retry", v -> {

                    });
            }
        }
    }

    /**
     * The plan map's entries are copied into a list so that tab position i and
     * fullPlanEntries.get(i) refer to the same group, in the map's iteration order. For example,
     * three groups give tabs 0 to 2, and selectedTabIndex 1 loads the second group. An index past
     * the new size, or an empty group, skips setPlanAdapter. Any exception is logged and leaves
     * whatever tabs were added so far.
     */
    void setGroupName(RechargePlanDataModel body) {
        try {
            fullPlanEntries = new ArrayList<>(body.getData().plans.entrySet());
            for (Map.Entry<String, List<RechargePlanDataModel.PlanItem>> entry : fullPlanEntries) {
                binding.tabLayoutOperator.addTab(binding.tabLayoutOperator.newTab().setText(entry.getKey()));
            }
            if (!fullPlanEntries.isEmpty() && selectedTabIndex < fullPlanEntries.size()) {
                allPlanGroupList = fullPlanEntries.get(selectedTabIndex).getValue();
                Log.e("allPlanGroupList", "Size: " + allPlanGroupList.size());
                if (!allPlanGroupList.isEmpty()) {
                    setPlanAdapter();
                }
            }
        } catch (Exception e) {
            Log.e("Error", "Failed: " + e.getMessage(), e);
        }

    }

    /**
     * Creates a new adapter for allPlanGroupList each time. A click takes the plan from filterList
     * when a filter is active, otherwise from the current tab. It writes the plan's price into the
     * amount field with the cursor at the end, and opens a plan sheet whose action runs
     * checkValidation.
     */
    void setPlanAdapter() {
        adapter = new RechargePlanOperatorPlanAdapter(allPlanGroupList, position -> {

            RechargePlanDataModel.PlanItem plan = !filterList.isEmpty() ? filterList.get(position) : fullPlanEntries.get(selectedTabIndex).getValue().get(position);
            binding.etRechargePlan.setText(String.valueOf(plan.getPrice()));
            binding.etRechargePlan.setSelection(binding.etRechargePlan.length());
            new MobileRechargePlanBottomSheetDialog(activity, plan, view -> checkValidation());
        });
        binding.tabLayoutOperator.setVisibility(View.VISIBLE);
        binding.rvRechargePlanList.setVisibility(View.VISIBLE);
        binding.rvRechargePlanList.setItemAnimator(new DefaultItemAnimator());
        binding.rvRechargePlanList.setNestedScrollingEnabled(false);
        binding.rvRechargePlanList.setAdapter(adapter);
    }

    /**
     * Runs after scratchRewardApi. A true status closes the scratch dialog if it is still showing
     * and opens the transaction screen; a false status shows the server message.
     */
    @Override
    public void onScratchRewardSuccess(BaseResponse body) {
        if (body != null) {
            if (body.isStatus()) {
                if (alertDialog.isShowing()) alertDialog.cancel();
                navigateToRechargeTxnScreen();
            } else
                new CustomAlertDialog(activity, body.getMessage(), "Retry", v -> {

                });
        }
    }

    /**
     * Builds the scratch-card dialog. setCancelable(false) is applied after show, so back and
     * outside taps do not dismiss it and the dialog closes through the reveal listener. A
     * non-empty reward amount shows the amount, the cashback label and the reward art; a missing
     * amount or missing reward data shows the other image.
     */
    void showRewardDialog() {
        ScratchRewardsLayoutBinding scratchBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.scratch_rewards_layout, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        alertDialogBuilder.setView(scratchBinding.getRoot());
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        if (rewardData != null) {
            if (rewardData.getRewardAmount() != null && !rewardData.getRewardAmount().isEmpty()) {
                scratchBinding.tvRewardAmount.setText("₹ " + rewardData.getRewardAmount());
                scratchBinding.tvRewardAmount.setVisibility(View.VISIBLE);
                scratchBinding.tvCashback.setVisibility(View.VISIBLE);
                scratchBinding.ivReward.setImageResource(R.drawable.zara_rewards_gif);

            } else {
                scratchBinding.tvRewardAmount.setVisibility(View.GONE);
                scratchBinding.tvCashback.setVisibility(View.GONE);
                scratchBinding.ivReward.setImageResource(R.drawable.zara_reward_better_luck_next);
            }
        } else {
            scratchBinding.tvRewardAmount.setVisibility(View.GONE);
            scratchBinding.tvCashback.setVisibility(View.GONE);
            scratchBinding.ivReward.setImageResource(R.drawable.zara_reward_better_luck_next);
        }
        // Once the card is revealed, the dialog closes. A non-empty reward amount is claimed
        // through scratchRewardApi, which navigates on success. Without one, the transaction
        // screen opens at once.
        scratchBinding.scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                Log.d("scratchView >>>", "scratchView");
                alertDialog.cancel();
                if (rewardData != null) {
                    if (rewardData.getRewardAmount() != null && !rewardData.getRewardAmount().isEmpty()) {
                        scratchRewardApi();
                    } else navigateToRechargeTxnScreen();

                } else navigateToRechargeTxnScreen();

            }

            // The reward image is made visible as soon as scratching changes the revealed
            // percentage.
            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                scratchBinding.ivReward.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Parses the text as a whole-number price ceiling and keeps the current tab's plans priced at
     * or below it. For example, "199" keeps plans of 149 and 199 and drops 239. Text such as "abc"
     * or "19.5" throws NumberFormatException, which is logged and leaves the list unchanged. No
     * matches hide the list and empty filterList, so clicks fall back to the tab's list.
     */
    public void filterList(String text) {
        if (!text.isEmpty()) {
            try {
                ArrayList<RechargePlanDataModel.PlanItem> filteredList = new ArrayList<>();
                int maxPrice = Integer.parseInt(text);
                List<RechargePlanDataModel.PlanItem> selectedPlanList = fullPlanEntries.get(selectedTabIndex).getValue();
                for (RechargePlanDataModel.PlanItem item : selectedPlanList) {
                    if (item.getPrice() <= maxPrice) {
                        filteredList.add(item);
                    }
                }

                if (filteredList.isEmpty()) {
                    filterList.clear();
                    binding.rvRechargePlanList.setVisibility(View.GONE);
                } else {
                    binding.rvRechargePlanList.setVisibility(View.VISIBLE);
                    filterList = filteredList;
                    adapter.setDataList(filteredList);
                }
            } catch (NumberFormatException e) {
                Log.e("FilterError", "Invalid input: " + text);
            }
        } else {
            binding.rvRechargePlanList.setVisibility(View.VISIBLE);
            adapter.setDataList(allPlanGroupList);
        }
    }

    /**
     * Requests the profile when a connection is available; the reply arrives in
     * onViewProfileSuccess. Otherwise it shows the network failure alert.
     */
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    private void getMobileRechargeOperatorList() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getMobileOperatorList(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    /**
     * Re-reads the number from the field and sends it as the multipart form field "mobile". The
     * reply arrives in onOperatorPlanSuccess, where only replies with isSearchPlan set take
     * effect.
     */
    private void getMobileOperatorPlan(boolean showLoader) {
        mobileNumber = Objects.requireNonNull(binding.etMobileNumber.getText()).toString();
        if (!mobileNumber.isEmpty()) {
            if (NetworkAlertUtility.isInternetConnection(activity)) {
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("mobile", mobileNumber)
                        .build();
                presenter.getMobileOperatorPlan(activity, Utility.getHeader(activity), requestBody, showLoader);
            } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Sends the same "mobile" form field for operator detection; the reply arrives in
     * onOperatorDataSuccess.
     */
    private void getMobileOperator() {
        mobileNumber = Objects.requireNonNull(binding.etMobileNumber.getText()).toString();
        if (!mobileNumber.isEmpty()) {
            if (NetworkAlertUtility.isInternetConnection(activity)) {
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("mobile", mobileNumber)
                        .build();
                presenter.getMobileOperator(activity, Utility.getHeader(activity), requestBody, false);
            } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Checks run in order and the first failure stops: wallet equal to "0.00" (ignoring case),
     * empty number, fewer than 10 characters, no operator text or no selectedOperator, empty
     * amount, then Utility.checkWalletAmount. When everything passes, a known location and
     * non-empty pinCode open the MPIN sheet; otherwise the location path runs first.
     */
    void checkValidation() {
        mobileNumber = Objects.requireNonNull(binding.etMobileNumber.getText()).toString();
        planAmount = Objects.requireNonNull(binding.etRechargePlan.getText()).toString();
        operatorName = Objects.requireNonNull(binding.atvMobileOperator.getText()).toString();
        if (walletAmount.equalsIgnoreCase("0.00")) {
            new CustomToastNotification(activity, "Your wallet balance is 0.");
        } else {
            if (TextUtils.isEmpty(mobileNumber)) {
                binding.etMobileNumber.requestFocus();
                new CustomToastNotification(activity, "Please Enter Mobile Number");
            } else if (mobileNumber.length() < 10) {
                binding.etMobileNumber.requestFocus();
                new CustomToastNotification(activity, "Please Enter 10 digit Mobile Number");
            } else if (TextUtils.isEmpty(operatorName) || selectedOperator == null) {
                new CustomToastNotification(activity, "Operator Not Found");
            } else if (TextUtils.isEmpty(planAmount)) {
                binding.etRechargePlan.requestFocus();
                new CustomToastNotification(activity, "Please Enter Amount");
            } else if (!Utility.checkWalletAmount(walletAmount, planAmount)) {
                new CustomToastNotification(activity, "Your wallet balance is insufficient.");
            } else {
                if (mLastLocation != null && pinCode != null && !pinCode.isEmpty()) {
                    showBottomSheet();
                } else {
                    getLocationLatLong();
                }
            }
        }
    }

    /**
     * Confirming the MPIN sheet runs mobileRechargeApi.
     */
    void showBottomSheet() {
        new CommonMPINVerificationBottomSheetDialog(activity, view -> mobileRechargeApi());
    }

    /**
     * Expects selectedOperator, mLastLocation and pinCode to be set, which the checkValidation
     * path ensures before the MPIN sheet opens. The stored recharge mode picks which presenter
     * call sends the form. An empty mode, or any value other than v1, v2 or v3, sends nothing.
     */
    void mobileRechargeApi() {
        if (planAmount != null && !planAmount.isEmpty()) {
            if (NetworkAlertUtility.isInternetConnection(activity)) {
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("account", mobileNumber)
                        .addFormDataPart("amount", planAmount)
                        .addFormDataPart("operator", selectedOperator.getLabel())
                        .addFormDataPart("type", "mobile")
                        .addFormDataPart("lat", String.valueOf(mLastLocation.getLatitude()))
                        .addFormDataPart("lng", String.valueOf(mLastLocation.getLongitude()))
                        .addFormDataPart("pincode", pinCode)
                        .build();
                String type = storageUtil.getString("KEY_RECHARGE_MODE");
                if (!type.isEmpty()) {
                    if (type.equals("v1")) {
                        presenter.mobileRecharge1Api(activity, Utility.getHeader(activity), requestBody, true);
                    } else if (type.equals("v3")) {
                        presenter.mobileRecharge2Api(activity, Utility.getHeader(activity), requestBody, true);
                    } else if (type.equals("v2")) {
                        presenter.mobileRecharge3Api(activity, Utility.getHeader(activity), requestBody, true);
                    }
                }
            } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Claims the revealed reward by its id; the reply arrives in onScratchRewardSuccess.
     */
    void scratchRewardApi() {
        if (rewardData != null) {
            if (NetworkAlertUtility.isInternetConnection(activity)) {
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("reward_id", String.valueOf(rewardData.getRewardId()))
                        .build();
                presenter.scratchRewardApi(activity, Utility.getHeader(activity), requestBody, true);
            } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Passes the stored transaction to RechargeTransactionFragment as a Serializable under
     * KEY_MODEl_RECHARGE_TRANSACTION. It does nothing when no transaction has been stored.
     */
    void navigateToRechargeTxnScreen() {
        if (transferData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_MODEl_RECHARGE_TRANSACTION", transferData);
            RechargeTransactionFragment fragment = new RechargeTransactionFragment();
            fragment.setArguments(bundle);
            loadFragment(fragment);
        }
    }

    void navigateTransactionScreen() {
        // Sample JSON string
        String jsonString = "{\"status\":true,\"message\":\"Recharge completed successfully!\",\"data\":{\"user_id\":24,\"account\":\"9000000000\",\"operator\":\"AIRTEL\",\"txnId\":\"MDPREC202411221826\",\"amount\":\"11\",\"type\":\"MOBILE\",\"mode\":\"v1\",\"status\":\"success\",\"message\":\"Recharge completed successfully!\",\"updated_at\":\"2024-11-22 18:27:10\",\"created_at\":\"2024-11-22 18:27:10\",\"id\":344},\"receipt\":{\"receipt_number\":\"MDP12423325\",\"receiptable_id\":344,\"receiptable_type\":\"App\\\\Models\\\\RechargeTxn\",\"updated_at\":\"2024-11-22T12:57:10.000000Z\",\"created_at\":\"2024-11-22T12:57:10.000000Z\",\"id\":690},\"rewardData\":null}";

        try {
            // Parse the outer JSON object
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject dataObject = jsonObject.getJSONObject("data");

            // Map the data object
            transferData = new PayRechargeDataModel.TransactionData(dataObject.getInt("user_id"), dataObject.getString("account"), dataObject.getString("operator"), dataObject.getString("txnId"), dataObject.getString("amount"), dataObject.getString("type"), dataObject.getString("mode"), dataObject.getString("status"), dataObject.getString("message"), dataObject.getString("updated_at"), dataObject.getString("created_at"), dataObject.getInt("id"));

            showRewardDialog();

        } catch (JSONException e) {
            Log.e("Error", "Failed: " + e.getMessage(), e);
        }

    }

    /**
     * The positive button opens the system location settings through locationSettingsLauncher,
     * whose result callback runs checkLocationPermission again when the user returns. Cancel only
     * closes the dialog.
     */
    public void showSettingsAlert(Activity activity, String title) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(activity, R.style.MyDialogTheme);

        alertDialog.setTitle(title);
        alertDialog.setMessage(activity.getString(R.string.txt_gps_msg));
        alertDialog.setPositiveButton(activity.getString(R.string.txt_gps_btn), (dialog, which) -> {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            locationSettingsLauncher.launch(intent);
        });

        alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    /**
     * Every location update from the tracker replaces mLastLocation and looks up the postal code
     * again.
     */
    @Override
    public void onUserLocationChanged(Location location) {
        this.mLastLocation = location;
        getPinCode();
    }

    /**
     * Geocoder.getFromLocation is a blocking lookup on the calling thread, here the main thread.
     * Only the first address's postal code is kept, and it may be null. On an empty result, an
     * IOException or a null location, a toast is shown and pinCode keeps its previous value.
     */
    void getPinCode() {
        if (mLastLocation != null) {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(activity, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    pinCode = addresses.get(0).getPostalCode();
                } else new CustomToastNotification(activity, "Location Not Fetch Try Again...");
            } catch (IOException e) {
                new CustomToastNotification(activity, "Location Not Fetch Try Again...");
            }
        } else new CustomToastNotification(activity, "Location Not Fetch Try Again...");
    }

    /**
     * Without fine-location permission it launches the request, and the launcher callback
     * continues the flow. With permission, it reads the location if location services are on, or
     * asks the user to turn them on.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            if (LocationService.isLocationEnabled(requireActivity())) {
                getLocation();
            } else {
                showSettingsAlert(requireActivity(), getResources().getString(R.string.txt_gps_title));
            }
        }
    }

    /**
     * One GPSTracker is created lazily and reused; the location it returns may be null, in which
     * case getPinCode shows a toast.
     */
    void getLocation() {
        if (gps == null) {
            gps = new GPSTracker(activity, this);
        }
        mLastLocation = gps.getLocation();
        getPinCode();
    }

    /**
     * When permission is granted, the flow matches checkLocationPermission. When it is denied and
     * no rationale is due, the dialog offers the app settings page, with a second action that
     * checks the permission again. When a rationale is due, the dialog re-requests the permission
     * and its second action does nothing.
     */
    void setPermissionLaunchers() {
        // Register the permission request
        locationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        if (LocationService.isLocationEnabled(requireActivity())) {
                            getLocation();
                        } else {
                            showSettingsAlert(requireActivity(), getResources().getString(R.string.txt_gps_title));
                        }
                    }// Permission denied
                    else {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            CustomDialog.showPermissionDialog(requireContext(), "Permission Required", "This feature requires access to your location permission. Please grant the permission.", () -> openAppSettings(requireContext()),
                                    this::checkLocationPermission);
                        } else {
                            CustomDialog.showPermissionDialog(requireContext(), "Permission Required", "This feature requires access to your location permission. Please grant the permission.", () -> locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION), () -> {
                            });
                        }

                    }
                });

        // Both settings launchers ignore the result code and re-run the permission and location
        // check, because the user may or may not have changed anything.
        locationSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> checkLocationPermission());
        appSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> checkLocationPermission());
    }

    /**
     * The package URI opens this app's own details page in system settings; returning from it
     * triggers appSettingsLauncher's re-check.
     */
    public void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        appSettingsLauncher.launch(intent);
    }

    /**
     * Fetches the location on demand for a pending recharge and opens the MPIN sheet only when a
     * non-empty postal code results. When permission has to be requested first, the grant callback
     * only reads the location, so the user has to press Proceed again to reach the MPIN sheet.
     */
    private void getLocationLatLong() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            if (LocationService.isLocationEnabled(activity)) {
                if (gps == null)
                    gps = new GPSTracker(activity, this);
                mLastLocation = gps.getLocation();
                if (mLastLocation != null) {
                    getPinCode();
                    if (pinCode != null && !pinCode.isEmpty()) {
                        showBottomSheet();
                    } else new CustomToastNotification(activity, "Location Not Fetch Try Again...");
                } else
                    new CustomToastNotification(activity, "Location Not Fetch Try Again...");
            } else {
                showSettingsAlert(activity, getResources().getString(R.string.txt_gps_title));
            }
        }

    }
}
