/*
 * Shows a fetched BBPS bill and pays it after MPIN entry. onCreateView reads the service category,
 * operator, operator input values and fetched bill from the fragment arguments, fills the bill
 * fields, then requests the user profile (wallet balance and header) and the device location.
 * Tapping Pay checks the wallet balance, a FASTAG top-up amount and that a location is known, then
 * opens the MPIN sheet, whose callback posts a multipart form through BBPSServicePresenter. The
 * presenter answers through the BBPSServiceView callbacks, and a payment result carrying data
 * replaces this screen with BBPSTransactionFragment.
 */
package com.dalvitra.fragments.bbps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.BBPSServicePresenter;
import com.dalvitra.databinding.FragmentBbpsBillPaymentBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.BBPSServiceView;
import com.dalvitra.models.BBPSFetchBillDataModel;
import com.dalvitra.models.BBPSPaymentResponseDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSServiceOperatorDataModel;
import com.dalvitra.models.BBPSServiceOperatorFieldsDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.GPSTracker;
import com.dalvitra.utils.LocationService;
import com.dalvitra.utils.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view for profile and payment results and as the GPSTracker listener that
 * feeds mLastLocation.
 */
public class BBPSBillPaymentFragment extends Fragment implements BBPSServiceView, GPSTracker.GPSTrackerInterface {

    public FragmentBbpsBillPaymentBinding binding;
    Context context;
    Activity activity;
    BBPSServicePresenter presenter;
    /**
     * Fields up to fetchBillData are filled once from the arguments in onCreateView and read later
     * by setData and bbpsBillPayment.
     */
    BBPSServiceListDataModel.BBPSServiceDataList selectedServiceCategory;
    BBPSFetchBillDataModel.BBPSBillDataModel.BBPSBillData selectedBBPSBill;
    BBPSServiceOperatorDataModel.Operator selectedOperator;
    BBPSFetchBillDataModel fetchBillData;
    /**
     * Payment record from the latest payment response, passed on to the transaction screen.
     */
    BBPSPaymentResponseDataModel.BBPSPaymentData transferData;
    /**
     * Starts empty but is replaced by the argument list; each entry becomes a numbered form field
     * in the payment request.
     */
    ArrayList<String> inputDataList = new ArrayList<>();
    private GPSTracker gps;
    /**
     * Stays null until a location is read; Pay refuses to open the MPIN sheet while it is null.
     */
    private Location mLastLocation = null;
    /**
     * addAmount is set only when Pay is tapped for a FASTAG operator. walletAmount keeps "0.00"
     * until the profile response arrives, so Pay shows the zero-balance toast until then.
     */
    String addAmount, walletAmount = "0.00";

    /**
     * The Bundle is empty, so callers must put the bill, category, operator and input-list keys
     * into it before the view is created, or onCreateView throws AssertionError.
     */
    public static BBPSBillPaymentFragment newInstance() {
        BBPSBillPaymentFragment fragment = new BBPSBillPaymentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflates without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_bbps_bill_payment, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new BBPSServicePresenter();
        presenter.setView(this);
        // Arguments are read before setData because setData dereferences selectedOperator and the
        // pay flow needs the category, bill and input list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            inputDataList = bundle.getStringArrayList("KEY_BBPS_Service_operator_input_data");
            selectedServiceCategory = (BBPSServiceListDataModel.BBPSServiceDataList) bundle.getSerializable("KEY_BBPS_Service_category");
            fetchBillData = (BBPSFetchBillDataModel) bundle.getSerializable("KEY_BBPS_Service_category_bill");
            if (fetchBillData != null) {
                // The bill fields shown come from the inner data of the fetched model, while the
                // whole model is kept for the bill_fetch form field.
                selectedBBPSBill = fetchBillData.getData().getData();
            } else {
                throw new AssertionError();
            }
            selectedOperator = (BBPSServiceOperatorDataModel.Operator) bundle.getSerializable("KEY_BBPS_Service_operator");

        }
        if (selectedServiceCategory != null) {
            // For a category named "Electricity" the title reads "Electricity - Bill Details".
            binding.tvServiceTitle.setText(selectedServiceCategory.getName() + " - Bill Details");
        }
        // Order matters: the fields are filled from arguments before listeners, and the profile
        // and location requests run last because their results arrive asynchronously.
        setData();
        setListener();
        userProfile();
        getLatLong();
        return binding.getRoot();
    }


    private void setData() {
        // Each bill field is written only when its value is non-empty, so blank values leave the
        // layout's own text in place.
        if (selectedBBPSBill != null) {
            if (selectedBBPSBill.getCustomername() != null && !selectedBBPSBill.getCustomername().isEmpty()) {
                binding.etCustomerName.setText(selectedBBPSBill.getCustomername());
            }
            if (selectedBBPSBill.getDueamount() != null && !selectedBBPSBill.getDueamount().isEmpty()) {
                binding.etBillAmount.setText(selectedBBPSBill.getDueamount());
            }
            if (selectedBBPSBill.getBilldate() != null && !selectedBBPSBill.getBilldate().isEmpty()) {
                binding.etBillDate.setText(selectedBBPSBill.getBilldate());
            }
            if (selectedBBPSBill.getDuedate() != null && !selectedBBPSBill.getDuedate().isEmpty()) {
                binding.etBillDueDate.setText(selectedBBPSBill.getDuedate());
            }
        }
        // Only FASTAG operators (any letter case) get the extra amount input, marked with an
        // asterisk as required; other categories hide it and send no addamount field.
        if (selectedOperator.getCategory().equalsIgnoreCase("FASTAG")) {
            binding.tilAddAmount.setVisibility(View.VISIBLE);
            binding.tilAddAmount.setHint(Utility.setTextAsterisk("Add Amount"));
        } else {
            binding.tilAddAmount.setVisibility(View.GONE);
        }
    }


    void setListener() {

        // The menu icon opens the drawer only when the host is DashboardActivity; in any other
        // host the tap does nothing.
        binding.includeLayout.ivMenu.setOnClickListener(V -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(V -> loadFragment(new NotificationFragment()));

        // Goes back by popping the activity's back stack.
        binding.btnBack.setOnClickListener(V -> requireActivity().getSupportFragmentManager().popBackStack());

        binding.btnPay.setOnClickListener(V -> {
            // The balance is compared as text against "0.00", the value it holds before the
            // profile loads.
            if (walletAmount.equalsIgnoreCase("0.00")) {
                new CustomToastNotification(activity, "Your wallet balance is 0.");
            } else {
                if (selectedOperator.getCategory().equalsIgnoreCase("FASTAG")) {
                    // The FASTAG amount is captured here and reused by bbpsBillPayment; an empty
                    // entry stops the flow with a toast.
                    addAmount = Objects.requireNonNull(binding.etAddAmount.getText()).toString();
                    if (TextUtils.isEmpty(addAmount)) {
                        new CustomToastNotification(activity, "Please Enter Amount.");
                    } else {
                        if (mLastLocation != null) {
                            showBottomSheet();
                        } else {
                            // Without a location the tap only retries the location lookup, so the
                            // user has to tap Pay again once a fix is available.
                            getLatLong();
                        }
                    }
                } else {
                    if (mLastLocation != null) {
                        showBottomSheet();
                    } else {
                        getLatLong();
                    }
                }
            }
        });

    }

    /**
     * Requests the profile only with a network connection; the response comes back through
     * onViewProfileSuccess.
     */
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }


    // bottom sheet mpin
    void showBottomSheet() {
        // The payment request is sent from this dialog's callback, not directly from the Pay
        // button.
        new CommonMPINVerificationBottomSheetDialog(activity, view -> bbpsBillPayment());
    }


    // pay the fetched bill
    private void bbpsBillPayment() {
        // Builds a multipart form: operator id, category label, the fetched bill as JSON, the last
        // latitude and longitude, the optional FASTAG amount, then one field per operator input.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            int i = 0;
            Gson gson = new Gson();
            // Gson turns the whole fetched-bill model (outer response, not only the inner bill)
            // back into JSON so it can be sent as a single text field.
            String fetchBill = gson.toJson(fetchBillData);
            builder.addFormDataPart("operator", selectedOperator.getId());
            builder.addFormDataPart("category", selectedServiceCategory.getLabel());
            builder.addFormDataPart("bill_fetch", fetchBill);
            // mLastLocation is dereferenced here; the Pay listener only reaches this path after
            // checking it is non-null.
            builder.addFormDataPart("latitude", String.valueOf(mLastLocation.getLatitude()));
            builder.addFormDataPart("longitude", String.valueOf(mLastLocation.getLongitude()));

            if (selectedOperator.getCategory().equalsIgnoreCase("FASTAG")) {
                builder.addFormDataPart("addamount", addAmount);
            }

            // Input values are numbered by list position: a list ["A", "B"] gives name_0=A and
            // name_1=B, so the list order must match the operator's field order. A null entry
            // makes requireNonNull throw.
            for (String value : inputDataList) {
                Log.d("InputData", value + ": " + value);

                builder.addFormDataPart("name_" + i, Objects.requireNonNull(value));
                i++;
            }
            RequestBody formBody = builder.build();

            // The result arrives through onBBPSPaymentSuccess or onTransactionFailed.
            presenter.payBBPSBillAPi(activity, Utility.getHeader(activity), formBody, false);

        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }


    /**
     * Replaces the content of R.id.frameLayout in the parent manager without adding the
     * transaction to the back stack.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }


    @Override
    public void onBBPSPaymentSuccess(BBPSPaymentResponseDataModel body) {
        if (body != null) {
            // A successful status with data moves to the transaction screen; a false status shows
            // the server message in a dialog whose "Retry" callback is empty, so no payment is
            // resent.
            if (body.getStatus()) {
                if (body.getData() != null) {
                    transferData = body.getData();
                    navigateToTxnScreen();
                }
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", (view) -> {
                });
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            if (body.isStatus()) {
                // A missing or empty AEPS balance is shown as "₹ 0".
                if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                    binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
                } else {
                    binding.includeLayout.tvAepsAmount.setText("₹ " + 0);
                }
                String count = String.valueOf(body.getNotCount());
                binding.includeLayout.notificationCount.setText(count);
                if (body.getUser() != null) {
                    if (body.getUser().getName() != null) {
                        // The greeting uses the first whitespace-separated part of the name, so
                        // "First Last" shows "Hi, First !".
                        String[] nameParts = body.getUser().getName().split("\\s+");
                        binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                    }
                    if (body.getUser().getWallet_balance() != null) {
                        // Updating walletAmount here is what unlocks the Pay button's balance
                        // check.
                        walletAmount = body.getUser().getWallet_balance();
                        binding.includeLayout.tvWalletAmount.setText("₹ " + walletAmount);
                    }
                }
            }
        }
    }

    /**
     * This screen only requests the profile and a payment, so these BBPSServiceView callbacks keep
     * empty bodies.
     */
    @Override
    public void onBBPSServiceListSuccess(BBPSServiceListDataModel body) {

    }

    @Override
    public void onBBPSServiceOperatorSuccess(BBPSServiceOperatorDataModel body) {

    }

    @Override
    public void onBBPSServiceOperatorFieldsSuccess(BBPSServiceOperatorFieldsDataModel body) {

    }

    @Override
    public void onBBPSServiceBillsSuccess(BBPSFetchBillDataModel body) {

    }

    @Override
    public void onSuccess(ProductPurchaseDataModel body) {

    }

    /**
     * A failed transaction that still carries a data record goes to the transaction screen so the
     * record is shown; without data only the server message, when present, is shown.
     */
    @Override
    public void onTransactionFailed(BBPSPaymentResponseDataModel body) {
        if (body != null) {
            if (body.getData() != null) {
                transferData = body.getData();
                navigateToTxnScreen();
            } else {
                if (body.getMessage() != null) {
                    new CustomAlertDialog(activity, body.getMessage(), "Retry", (view) -> {
                    });
                }
            }
        }
    }

    void navigateTransactionScreen() {
        String jsonString = "{\"status\":false,\"message\":\"Insufficient wallet balance for this transaction\",\"data\":{\"user_id\":29,\"category\":\"FASTAG\",\"operator\":\"IHT12\",\"amount\":\"100\",\"txnId\":\"MDPBBPS202412031852\",\"bill_fetch\":\"\\\"{\\\\\\\"data\\\\\\\":{\\\\\\\"code\\\\\\\":\\\\\\\"TXN\\\\\\\",\\\\\\\"data\\\\\\\":{\\\\\\\"BBPSCharges\\\\\\\":\\\\\\\"0.00\\\\\\\",\\\\\\\"BBPSComm\\\\\\\":\\\\\\\"0.00\\\\\\\",\\\\\\\"BillUpdate\\\\\\\":\\\\\\\"T + 1\\\\\\\",\\\\\\\"ClientRefId\\\\\\\":\\\\\\\"555558565688\\\\\\\",\\\\\\\"RequestID\\\\\\\":\\\\\\\"4000000508814032\\\\\\\",\\\\\\\"ResponseCode\\\\\\\":\\\\\\\"000\\\\\\\",\\\\\\\"ResponseMessage\\\\\\\":\\\\\\\"Transaction Successful\\\\\\\",\\\\\\\"acceptPartPay\\\\\\\":\\\\\\\"N\\\\\\\",\\\\\\\"billdate\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"billnumber\\\\\\\":\\\\\\\"UP20CN2295\\\\\\\",\\\\\\\"customername\\\\\\\":\\\\\\\"\\\\\\\",\\\\\\\"dueamount\\\\\\\":\\\\\\\"100\\\\\\\",\\\\\\\"duedate\\\\\\\":\\\\\\\"\\\\\\\"},\\\\\\\"mess\\\\\\\":\\\\\\\"success\\\\\\\",\\\\\\\"status\\\\\\\":\\\\\\\"success\\\\\\\"},\\\\\\\"message\\\\\\\":\\\\\\\"Fetched bill successfully!\\\\\\\",\\\\\\\"status\\\\\\\":true}\\\"\",\"canumber\":\"UP20CN2295\",\"status\":\"failed\",\"message\":\"Insufficient wallet balance for this transaction\",\"updated_at\":\"2024-12-03T13:22:47.000000Z\",\"created_at\":\"2024-12-03T13:22:47.000000Z\",\"id\":14},\"receipt\":{\"receipt_number\":\"MDP91283336\",\"receiptable_id\":14,\"receiptable_type\":\"App\\\\Models\\\\BbpsTxn\",\"updated_at\":\"2024-12-03T13:22:47.000000Z\",\"created_at\":\"2024-12-03T13:22:47.000000Z\",\"id\":839}}";

        try {
            // Reads the nested data object and copies eleven of its fields, in constructor order,
            // into a payment record before navigating; a missing key or wrong type throws
            // JSONException, which is only logged, and no navigation happens.
            JSONObject dataObject = new JSONObject(jsonString).getJSONObject("data");
            transferData = new BBPSPaymentResponseDataModel.BBPSPaymentData(
                    dataObject.getInt("user_id"),
                    dataObject.getString("category"),
                    dataObject.getString("operator"),
                    dataObject.getString("txnId"),
                    dataObject.getString("amount"),
                    dataObject.getString("canumber"),
                    dataObject.getString("status"),
                    dataObject.getString("message"),
                    dataObject.getString("updated_at"),
                    dataObject.getString("created_at"),
                    dataObject.getInt("id")
            );
            navigateToTxnScreen();
        } catch (JSONException e) {
            Log.e("Error", "Failed: " + e.getMessage(), e);
        }
    }


    /**
     * Does nothing while transferData is null; otherwise hands the record to
     * BBPSTransactionFragment under the key it reads.
     */
    void navigateToTxnScreen() {
        if (transferData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_MODEl_BBPS_TRANSACTION", transferData);

            BBPSTransactionFragment fragment = new BBPSTransactionFragment();
            fragment.setArguments(bundle);
            loadFragment(fragment);
        }
    }

    // to get location
    public void getLatLong() {
        // With no location permission nothing happens and no prompt is shown; permission is not
        // requested here.
        if (LocationService.checkLocationPermission(activity)) {
            if (LocationService.isLocationEnabled(activity)) { // location enabled
                // The tracker is created once and reused, and it calls back onUserLocationChanged
                // with later fixes.
                if (gps == null) {
                    gps = new GPSTracker(activity, this);
                }
                mLastLocation = gps.getLocation();
                // When location services are on but no fix is available yet, the user is still
                // sent the settings prompt.
                if (mLastLocation == null) {
                    showSettingsAlert(activity, getResources().getString(R.string.txt_gps_title));
                }
            } else {
                showSettingsAlert(activity, getResources().getString(R.string.txt_gps_title));
            }
        }
    }

    /**
     * The positive button opens the system location settings through locationSettingsLauncher, so
     * its result handler can read the location again on return.
     */
    public void showSettingsAlert(Activity activity, String title) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        alertDialog.setTitle(title);
        alertDialog.setMessage(activity.getString(R.string.txt_gps_msg));
        alertDialog.setPositiveButton(activity.getString(R.string.txt_gps_btn),
                (dialog, which) -> {
                    dialog.cancel();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    locationSettingsLauncher.launch(intent);
                });
        alertDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> {
                    dialog.cancel();
                });
        alertDialog.show();
    }

    @Override
    public void onUserLocationChanged(Location location) {
        mLastLocation = location;
        // A new fix is stored even when the tracker reports it cannot get locations; the prompt is
        // shown as well.
        if (!gps.canGetLocation()) {
            showSettingsAlert(activity, "Permission Required");
        }
    }

    /**
     * Registered as a field initializer because Activity Result API launchers must be registered
     * before the fragment is created. On return it reads the location again, but unlike getLatLong
     * it shows no prompt if the location is still missing.
     */
    private final ActivityResultLauncher<Intent> locationSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // back from location settings: try reading the location again
                if (LocationService.checkLocationPermission(activity)) {
                    if (LocationService.isLocationEnabled(activity)) { // location enabled
                        if (gps == null) {
                            gps = new GPSTracker(activity, this);
                        }
                        mLastLocation = gps.getLocation();
                    }
                }
            });

}
