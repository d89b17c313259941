/*
 * Runs the DTH recharge screen. On view creation it registers the permission and settings
 * launchers, and it asks the presenter for the user profile and the operator list; their callbacks
 * fill the header, the stored MPIN, walletAmount and the operator dropdown. The Proceed button
 * validates the form, makes sure a location and postal code exist, shows the MPIN bottom sheet and
 * then posts a multipart recharge request whose operator field and endpoint depend on the stored
 * recharge mode. A successful recharge opens a scratch-card reward dialog, which may claim the
 * reward before moving to the transaction screen. The fields shared across these callbacks carry
 * state between steps: selectedOperator, walletAmount, mLastLocation, pinCode, transferData and
 * rewardData.
 */
package com.dalvitra.fragments.dth_recharge;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.DthOperatorDropDownItemAdapter;
import com.dalvitra.apipresenter.DTHRechargePresenter;
import com.dalvitra.databinding.FragmentDthRechargeBinding;
import com.dalvitra.databinding.ScratchRewardsLayoutBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.extra.ScratchView;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.fragments.mobile_recharge.RechargeTransactionFragment;
import com.dalvitra.interfaces.IDTHRechargeView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DTHOperatorDataModel;
import com.dalvitra.models.PayRechargeDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.GPSTracker;
import com.dalvitra.utils.LocationService;
import com.dalvitra.utils.Utility;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Receives the presenter's results through IDTHRechargeView and location updates through
 * GPSTracker.GPSTrackerInterface, so most of its behaviour runs in callbacks and not in a straight
 * call chain.
 */
public class DthRechargeFragment extends Fragment implements IDTHRechargeView, GPSTracker.GPSTrackerInterface {

    /**
     * Attaches an empty arguments Bundle; the fragment reads no arguments.
     */
    public static DthRechargeFragment newInstance() {
        DthRechargeFragment fragment = new DthRechargeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Both context and activity hold the same getActivity() result and stay null until
     * onCreateView runs.
     */
    Context context;
    Activity activity;
    public FragmentDthRechargeBinding binding;
    DTHRechargePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for the view's lifetime, and every callback below writes to its
        // views.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dth_recharge, container, false));
        context = getActivity();
        activity = getActivity();

        // Initialize launchers
        setPermissionLaunchers();
        // Must come after setPermissionLaunchers, because it may launch locationPermissionLauncher
        // at once.
        checkLocationPermission();

        presenter = new DTHRechargePresenter();
        presenter.setView(this);
        // storageUtil has to be set before onViewProfileSuccess saves the MPIN and before
        // dthRechargeApi reads the recharge mode.
        storageUtil = StorageUtil.getInstance(context);

        setAsterRisk();
        setListener();
        // Reads an initial location only when permission is already held; it does not resolve the
        // postal code.
        getLatLong(activity);
        // The profile request passes false and the operator request passes true as the last
        // presenter argument; replies arrive in onViewProfileSuccess and onOperatorSuccess.
        userProfile();
        getDthOperator();

        return binding.getRoot();
    }


    void setAsterRisk() {
        binding.tilSubscriberNumber.setHint(Utility.setTextAsterisk("Subscriber Number"));
        binding.tilDthOperator.setHint(Utility.setTextAsterisk("Operator Name"));
        binding.tilRechargePlan.setHint(Utility.setTextAsterisk("Recharge Plan"));

        // AutoCompleteTextView takes this offset in pixels, so the operator list drops 20 px below
        // the field.
        binding.atvDthOperator.setDropDownVerticalOffset(20);
    }


    void setListener() {
        // The menu icon opens the drawer only when the host is DashboardActivity; in any other
        // host the tap does nothing.
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));
        binding.btnProceed.setOnClickListener(view -> checkValidation());
    }

    /**
     * Replaces the contents of R.id.frameLayout without adding to the back stack, so Back does not
     * return to this screen.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }


    @Override
    public void onRechargeSuccess(PayRechargeDataModel body) {
        if (body != null) {
            if(body.isStatus()){
                if(body.getData() != null){
                    transferData = body.getData();

                    try {
                        // All three branches show the reward dialog, so an exception thrown while
                        // reading the reward data still lets the user continue. rewardData is
                        // assigned only when present.
                        if(body.getRewardData() != null){
                            rewardData = body.getRewardData();
                            showRewardDialog();
                        }else {
                            showRewardDialog();
                        }
                    }catch (Exception ex){
                        showRewardDialog();
                    }
                }
            }else {
                // The Retry button's handler is empty; the dialog only reports the message.
                new CustomAlertDialog(activity,body.getMessage() , "Retry", view -> {

                });
            }
        }
    }


    @Override
    public void onTransactionFailed(PayRechargeDataModel body) {
        if (body != null) {
            if(body.getData() != null){
                transferData = body.getData();
                navigateToRechargeTxnScreen();
            }else if(body.getMessage() != null){
                new CustomAlertDialog(activity,body.getMessage() , "Retry", view -> {

                });
            }
        }
    }


    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            if(body.isStatus()){
                // A null or empty AEPS wallet value is shown as "₹ 0".
                if(body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()){
                    binding.includeLayout.tvAepsAmount.setText("₹ "+body.getAepsWallet());
                }else {
                    binding.includeLayout.tvAepsAmount.setText("₹ 0");
                }


                String count = String.valueOf(body.getNotCount());
                binding.includeLayout.notificationCount.setText(count);


                if(body.getUser() != null){
                    if(body.getUser().getMpin() != null){
                        storageUtil.saveMpin(body.getUser().getMpin());
                    }

                    if(body.getUser().getName() != null){
                        // Keeps the first whitespace-separated word, so "First Last" becomes "Hi,
                        // First !".
                        String[] nameParts = body.getUser().getName().split("\\s+");
                        binding.includeLayout.tvTabUserName.setText("Hi, "+nameParts[0]+" !");
                    }

                    if(body.getUser().getWallet_balance() != null){
                        // walletAmount stays "0.00" until this point, so checkValidation rejects
                        // every attempt made before the profile arrives.
                        walletAmount = body.getUser().getWallet_balance();
                        binding.includeLayout.tvWalletAmount.setText("₹ "+walletAmount);
                    }
                }
            }
        }
    }

    /**
     * Set only by picking a dropdown item; typing an operator name by hand leaves it null.
     */
    DTHOperatorDataModel.DTHOperatorData selectedOperator;
    @Override
    public void onOperatorSuccess(DTHOperatorDataModel body) {
        if(body != null){
            if(body.isStatus()){

                if(body.getData() != null){
                    DthOperatorDropDownItemAdapter dropDownItemAdapter = new DthOperatorDropDownItemAdapter(activity, R.layout.row_commission_plan_selector_item, R.id.tvItemName, body.getData());
                    binding.atvDthOperator.setAdapter(dropDownItemAdapter);

                    // The instanceof check guards the cast in case the adapter returns some other
                    // item type.
                    binding.atvDthOperator.setOnItemClickListener((parent, view, position, id) -> {
                        Object item = parent.getItemAtPosition(position);
                        if (item instanceof DTHOperatorDataModel.DTHOperatorData) {
                            selectedOperator = (DTHOperatorDataModel.DTHOperatorData) item;
                            // Passing false sets the text without filtering, so choosing an item
                            // does not reopen a filtered list.
                            binding.atvDthOperator.setText(selectedOperator.getName(), false);
                        }
                    });


                    // A tap on the field shows the whole operator list, not only the entries
                    // matching typed text.
                    binding.atvDthOperator.setOnClickListener(v -> binding.atvDthOperator.showDropDown());
                }

            }else {
                new CustomAlertDialog(activity,body.getMessage(), "Ok", view -> {

                });
            }
        }
    }


    @Override
    public void onScratchRewardSuccess(BaseResponse body) {
        if (body != null) {
            if(body.isStatus()){
                if(alertDialog.isShowing()){
                    alertDialog.cancel();
                }
                navigateToRechargeTxnScreen();
            }else {
                new CustomAlertDialog(activity,body.getMessage() , "Retry", view -> {

                });
            }
        }
    }


    /**
     * Holds the latest reward dialog so the reveal listener and onScratchRewardSuccess can close
     * it.
     */
    private AlertDialog alertDialog;
    /**
     * Builds the scratch-card dialog; the reveal listener then picks between claiming the reward
     * and going straight to the transaction screen.
     */
    void showRewardDialog(){
        ScratchRewardsLayoutBinding scratchBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.scratch_rewards_layout, null, false);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        alertDialogBuilder.setView(scratchBinding.getRoot());

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Applied after show(); the dialog still ignores Back and outside taps, so scratching is
        // the only way out.
        alertDialog.setCancelable(false);

        if(rewardData != null){
            // An amount is shown only when it is non-empty; a null rewardData or an empty amount
            // both show the "better luck" image with the amount and cashback texts hidden.
            if(rewardData.getRewardAmount() != null && !rewardData.getRewardAmount().isEmpty()){
                scratchBinding.tvRewardAmount.setText("₹ "+rewardData.getRewardAmount());
                scratchBinding.tvRewardAmount.setVisibility(View.VISIBLE);
                scratchBinding.tvCashback.setVisibility(View.VISIBLE);
                scratchBinding.ivReward.setImageResource(R.drawable.zara_rewards_gif);
            }else {
                scratchBinding.tvRewardAmount.setVisibility(View.GONE);
                scratchBinding.tvCashback.setVisibility(View.GONE);
                scratchBinding.ivReward.setImageResource(R.drawable.zara_reward_better_luck_next);
            }
        }else {
            scratchBinding.tvRewardAmount.setVisibility(View.GONE);
            scratchBinding.tvCashback.setVisibility(View.GONE);
            scratchBinding.ivReward.setImageResource(R.drawable.zara_reward_better_luck_next);
        }

        scratchBinding.scratchView.setRevealListener(new ScratchView.IRevealListener() {

            @Override
            public void onRevealed(ScratchView scratchView) {
                Log.d("scratchView >>>", "scratchView");
                // The dialog is closed before the API call, which is why onScratchRewardSuccess
                // checks isShowing first.
                alertDialog.cancel();
                // Uses the same non-empty amount test as the display, so only a shown reward is
                // claimed through the API.
                if(rewardData != null && rewardData.getRewardAmount() != null && !rewardData.getRewardAmount().isEmpty()){
                    scratchRewardApi();
                }else {
                    navigateToRechargeTxnScreen();
                }
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                // Runs on every change in the scratched percentage and sets the reward image
                // visible each time.
                scratchBinding.ivReward.setVisibility(View.VISIBLE);
            }
        });
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Replies reach onOperatorSuccess, which builds the dropdown.
     */
    private void getDthOperator() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getDthOperator(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }


    /**
     * Captured by checkValidation and read later by dthRechargeApi once MPIN verification calls
     * back.
     */
    String subscriberNumber = "", planAmount, operatorName;
    /**
     * Compared as an exact string, so only the literal "0.00" triggers the zero-balance message;
     * any other zero form goes on to Utility.checkWalletAmount.
     */
    String walletAmount = "0.00";
    /**
     * The checks run in order and the first failure shows a toast and stops. For example, an empty
     * subscriber number wins over a missing operator.
     */
    void checkValidation(){
        // requireNonNull throws if an editor returns null text, instead of passing on a null
        // value.
        subscriberNumber = Objects.requireNonNull(binding.etSubscriberNumber.getText()).toString();
        planAmount = Objects.requireNonNull(binding.etRechargePlan.getText()).toString();
        operatorName = Objects.requireNonNull(binding.atvDthOperator.getText()).toString();

        if(walletAmount.equalsIgnoreCase("0.00")){
            new CustomToastNotification(activity, "Your wallet balance is 0.");
        }else if(TextUtils.isEmpty(subscriberNumber)){
            binding.etSubscriberNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter Subscriber Number");
        }else if(TextUtils.isEmpty(operatorName) || selectedOperator == null){
            new CustomToastNotification(activity, "Operator Not Found");
        }else if(TextUtils.isEmpty(planAmount)){
            binding.etRechargePlan.requestFocus();
            new CustomToastNotification(activity, "Please Enter Amount");
        }else if(!Utility.checkWalletAmount(walletAmount, planAmount)){
            new CustomToastNotification(activity, "Your wallet balance is insufficient.");
        }else if (mLastLocation == null || pinCode == null || pinCode.isEmpty()) {
            getLocationLatLong();
        } else {
            showBottomSheet();
        }

    }

    void showBottomSheet(){
        // The listener given to the MPIN bottom sheet runs dthRechargeApi, the only path that
        // sends the recharge request.
        new CommonMPINVerificationBottomSheetDialog(activity, view -> dthRechargeApi());
    }

    StorageUtil storageUtil;
    /**
     * Reached only after checkValidation or getLocationLatLong has confirmed that mLastLocation
     * and pinCode are set, so their values are read here without checks.
     */
    void dthRechargeApi(){
        if(NetworkAlertUtility.isInternetConnection(activity)){
            String type = storageUtil.getString("KEY_RECHARGE_MODE");
            // An empty recharge mode sends nothing and shows no message.
            if(!type.isEmpty()){
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("account", subscriberNumber)
                        .addFormDataPart("amount", planAmount)
                        .addFormDataPart("type", "dth")
                        .addFormDataPart("lat", String.valueOf(mLastLocation.getLatitude()))
                        .addFormDataPart("lng", String.valueOf(mLastLocation.getLongitude()))
                        .addFormDataPart("pincode", pinCode);



                // Modes "v1" and "v3" send the operator name and "v2" sends its label; any other
                // mode sends no operator part.
                if (type.equals("v1")) {
                    builder.addFormDataPart("operator", selectedOperator.getName());
                } else if (type.equals("v3")) {
                    builder.addFormDataPart("operator", selectedOperator.getName());
                } else if (type.equals("v2")) {
                    builder.addFormDataPart("operator", selectedOperator.getLabel());
                }

                RequestBody requestBody = builder.build();

                // call api
                if (type.equals("v1")) {
                    presenter.mobileRecharge1Api(activity, Utility.getHeader(activity), requestBody,true);
                } else if (type.equals("v3")) {
                    presenter.mobileRecharge2Api(activity, Utility.getHeader(activity), requestBody,true);
                } else if (type.equals("v2")) {
                    presenter.mobileRecharge3Api(activity, Utility.getHeader(activity), requestBody,true);
                }
            }
        }else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }




    /**
     * Set from recharge responses and read by navigateToRechargeTxnScreen; rewardData is also read
     * by the dialog and by scratchRewardApi.
     */
    PayRechargeDataModel.TransactionData transferData;
    PayRechargeDataModel.RewardData rewardData;

    /**
     * Sends only the reward id, converted with String.valueOf, as a one-part form; with no
     * rewardData nothing happens.
     */
    void scratchRewardApi(){
        if(rewardData != null){
            if(NetworkAlertUtility.isInternetConnection(activity)){
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("reward_id", String.valueOf(rewardData.getRewardId()))
                        .build();

                presenter.scratchRewardApi(activity, Utility.getHeader(activity),requestBody,true);
            }else {
                NetworkAlertUtility.showNetworkFailureAlert(activity);
            }
        }
    }

    /**
     * Does nothing while transferData is null. The key string must match the one
     * RechargeTransactionFragment reads, spelling included.
     */
    void navigateToRechargeTxnScreen(){
        if(transferData != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_MODEl_RECHARGE_TRANSACTION",transferData);
            RechargeTransactionFragment fragment =  new RechargeTransactionFragment();
            fragment.setArguments(bundle);
            loadFragment(fragment);
        }
    }

    /**
     * The tracker is created lazily in three places and reused afterwards, so one GPSTracker
     * serves the fragment.
     */
    private GPSTracker gps;
    private Location mLastLocation = null;
    String pinCode;
    private ActivityResultLauncher<String> locationPermissionLauncher;
    private ActivityResultLauncher<Intent> locationSettingsLauncher;
    private ActivityResultLauncher<Intent> appSettingsLauncher;

    /**
     * Acts only when permission is already held. It shows the settings alert when location
     * services are off, or when the tracker says it can get a location but returns none.
     */
    public void getLatLong(final Activity mActivity) {
        if (LocationService.checkLocationPermission(mActivity)) {
            if (LocationService.isLocationEnabled(mActivity)) {
                if (gps == null) {
                    gps = new GPSTracker(mActivity, this);
                }
                mLastLocation = gps.getLocation();
                if (gps.canGetLocation() && mLastLocation == null) {
                    showSettingsAlert(mActivity, getResources().getString(R.string.txt_gps_title));
                }
            } else {
                showSettingsAlert(mActivity, getResources().getString(R.string.txt_gps_title));
            }
        }
    }

    @Override
    public void onUserLocationChanged(Location location) {
        mLastLocation = location;
        getPinCode();
    }


    /**
     * Needs gps to be set already, which every caller ensures. The Geocoder lookup runs on the
     * calling thread and asks for at most 1 address. On any failure a toast is shown and pinCode
     * keeps its earlier value.
     */
    void getPinCode() {
        if (gps.canGetLocation()) {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

            try {

                // Here 1 represent max location result to returned
                List<Address> addresses = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);

                if (addresses != null && !addresses.isEmpty()) {
                    // getPostalCode may return null, which checkValidation and getLocationLatLong
                    // treat as a missing postal code.
                    pinCode = addresses.get(0).getPostalCode();
                } else {
                    new CustomToastNotification(activity, "Location Not Fetch Try Again...");
                }


            } catch (IOException ex) {
                new CustomToastNotification(activity, "Location Not Fetch Try Again...");
            }
        } else {
            new CustomToastNotification(activity, "Location Not Fetch Try Again...");
        }
    }

    /**
     * Uses the platform android.app.AlertDialog, unlike the reward dialog. Returning from location
     * settings fires locationSettingsLauncher, which rechecks permission and location.
     */
    public void showSettingsAlert(final Activity mActivity, String strTitle) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mActivity, R.style.MyDialogTheme);
        alertDialog.setTitle(strTitle);
        alertDialog.setMessage(mActivity.getString(R.string.txt_gps_msg));
        alertDialog.setPositiveButton(mActivity.getString(R.string.txt_gps_btn), (dialog, which) -> {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            locationSettingsLauncher.launch(intent); // Launch for result
        });

        alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }


    /**
     * Registers three launchers during view creation, before any of them is launched; the two
     * settings launchers both call checkLocationPermission on return.
     */
    void setPermissionLaunchers(){
        // Register for location permission
        locationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // Once permission is granted, location is read at once if services are on;
                    // otherwise the user is sent to location settings.
                    if (isGranted) {
                        if (LocationService.isLocationEnabled(requireActivity())) {
                            getLocation();
                        } else {
                            showSettingsAlert(activity, getResources().getString(R.string.txt_gps_title));
                        }
                    } else {
                        // When no rationale is offered after a denial, the dialog's first action
                        // opens the app settings page and the second calls checkLocationPermission
                        // again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            //  permanent denial of location permission
                            CustomDialog.showPermissionDialog(requireContext(), "Permission Required", "This feature requires access to your location permission. Please grant the permission.",
                                    () -> openAppSettings(requireContext()), () -> {
                                        // Request permission
                                        checkLocationPermission();
                                    });
                        } else {
                            // Here the dialog's first action asks for the permission again and the
                            // second does nothing.
                            CustomDialog.showPermissionDialog(requireContext(), "Permission Required", "This feature requires access to your location permission. Please grant the permission.",
                                    () -> locationPermissionLauncher.launch(ACCESS_FINE_LOCATION), () -> {
                                    });
                        }
                    }
                });


        // Register for location settings
        locationSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // After returning from settings, check permission and location settings
                    checkLocationPermission();
                }
        );

        // Launcher for app settings
        appSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Recheck permission after returning from app settings
                    checkLocationPermission();
                }
        );
    }

    /**
     * Called at creation and after each settings return. It requests permission if missing;
     * otherwise it reads the location or asks for location services to be turned on.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPermissionLauncher.launch(ACCESS_FINE_LOCATION);
        } else {
            if (LocationService.isLocationEnabled(requireActivity())) {
                getLocation();
            } else {
                showSettingsAlert(requireActivity(), getResources().getString(R.string.txt_gps_title));
            }
        }
    }


    /**
     * Creates the tracker if needed, reads the current location and tries to resolve the postal
     * code.
     */
    void getLocation() {
        if (gps == null) {
            gps = new GPSTracker(activity, this);
        }
        mLastLocation = gps.getLocation();
        getPinCode();
    }


    public void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name opens this app's own details page in
        // settings.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        appSettingsLauncher.launch(intent); // Launch for result from app settings
    }


    /**
     * The location path used after Proceed. If permission is missing it only requests it, and the
     * user must tap Proceed again, because the permission callback does not open the bottom sheet.
     */
    private void getLocationLatLong() {
        if (ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPermissionLauncher.launch(ACCESS_FINE_LOCATION);
        } else {
            if (LocationService.isLocationEnabled(activity)) {
                if (gps == null) {
                    gps = new GPSTracker(activity, this);
                }
                mLastLocation = gps.getLocation();
                if (mLastLocation != null) {
                    getPinCode();
                    // Checking pinCode right after getPinCode works because the Geocoder lookup is
                    // synchronous; on success the MPIN sheet opens without another Proceed tap.
                    if (pinCode != null && !pinCode.isEmpty()) {
                        showBottomSheet();
                    } else {
                        new CustomToastNotification(activity, "Location Not Fetch Try Again...");
                    }
                } else {
                    new CustomToastNotification(activity, "Location Not Fetch Try Again...");
                }

            } else {
                showSettingsAlert(activity, getResources().getString(R.string.txt_gps_title));
            }
        }
    }
}
