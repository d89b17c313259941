/*
 * Collects a recipient's mobile number and an amount, looks up the recipient's name, and sends a
 * wallet-to-wallet transfer through WalletToWalletPresenter. Results come back through the
 * IWalletToWalletView callbacks. onCreateView wires the listeners and requests the profile, and
 * the profile reply sets the balance that checkValidation later tests. Typing the tenth character
 * into the mobile field triggers the name lookup, and onWalletUserSuccess fills the name field.
 * The transfer button runs checkValidation, which copies the field values and opens an MPIN bottom
 * sheet whose callback is transferMoney. A transfer callback that carries data stores it in
 * transferData and replaces this screen with WalletTransactionFragment.
 */
package com.dalvitra.fragments.wallet_transfer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.WalletToWalletPresenter;
import com.dalvitra.databinding.FragmentWalletTransferBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IWalletToWalletView;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.WalletToWalletTransactionDataModel;
import com.dalvitra.models.WalletTransferUserNameData;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.ValidationTextWatcher;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletToWalletTxnFragment extends Fragment implements IWalletToWalletView {


    public WalletToWalletTxnFragment() {
        // Required empty public constructor
    }

    Context context;

    Activity activity;

    WalletToWalletPresenter presenter;

    /**
     * Copied from the input fields by checkValidation and sent by transferMoney, so they hold the
     * values of the last validation, not the live text.
     */
    String userName, amount;

    /**
     * Updated on every keystroke by the text watcher and again by checkValidation; both the name
     * lookup and the transfer read it.
     */
    String mobileNumber = "";
    /**
     * Balance text from the profile reply; it stays "0.00" until onViewProfileSuccess sees a
     * non-null balance, so checkValidation refuses every transfer before that reply arrives.
     */
    String walletAmount = "0.00";

    public FragmentWalletTransferBinding binding;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment WalletToWalletTxnFragment.
     */
    public static WalletToWalletTxnFragment newInstance() {
        WalletToWalletTxnFragment fragment = new WalletToWalletTxnFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wallet_transfer, container, false);
        binding = DataBindingUtil.bind(view);

        context = getActivity();
        activity = getActivity();
        // The presenter gets this view before userProfile and the listeners can issue requests,
        // because its replies come back through the callbacks below.
        presenter = new WalletToWalletPresenter();
        presenter.setView(this);

        setListener();

        userProfile();

        // Added after the watcher in setListener, so on each edit the watcher that clears the name
        // and starts the lookup runs before this validation watcher.
        binding.etMobileNumber.addTextChangedListener(new ValidationTextWatcher(activity, binding.etMobileNumber, binding.tilMobileNumber, "Mobile"));

        return binding.getRoot();
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, showing a toast and, for a
     * field check, moving focus to that field. The order is zero balance, empty or short mobile,
     * empty name, empty amount, then Utility.checkWalletAmount on balance and amount. Only when
     * every check passes does the MPIN sheet open. For example, a mobile of "98765" fails the
     * length check and focus returns to the mobile field.
     */
    void checkValidation() {
        mobileNumber = Objects.requireNonNull(binding.etMobileNumber.getText()).toString();
        amount = Objects.requireNonNull(binding.etAmount.getText()).toString();
        userName = Objects.requireNonNull(binding.etName.getText()).toString();
        // The balance is compared as text, so only the exact text "0.00" counts as zero here; any
        // other zero form goes on to checkWalletAmount.
        if (walletAmount.equalsIgnoreCase("0.00")) {
            new CustomToastNotification(activity, "Your wallet balance is 0.");
        } else if (TextUtils.isEmpty(mobileNumber)) {
            binding.etMobileNumber.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_mobile_number));
        } else if (mobileNumber.length() < 10) {
            binding.etMobileNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter 10 digit Mobile Number");
        } else if (TextUtils.isEmpty(userName)) {
            binding.etName.requestFocus();
            new CustomToastNotification(activity, "User Name Not Found");
        } else if (TextUtils.isEmpty(amount)) {
            binding.etAmount.requestFocus();
            new CustomToastNotification(activity, "Please Enter Amount");
        } else {
            if (!Utility.checkWalletAmount(walletAmount, amount)) {
                new CustomToastNotification(activity, "Your wallet balance is insufficient.");
            } else {
                showBottomSheet();
            }
        }
    }

    void showBottomSheet() {
        // transferMoney is passed as the sheet's callback and is not called directly from here, so
        // the values sent are the ones checkValidation copied before the sheet opened.
        new CommonMPINVerificationBottomSheetDialog(activity, view -> transferMoney());
    }

    void navigateTransactionScreen() {
        String jsonResponse = "{\"status\":true,\"message\":\"Wallet transfer successful.\",\"data\":{\"sender_id\":24,\"receiver_id\":29,\"receiver_name\":\"Sample Receiver\",\"receiver_mobile\":\"9000000000\",\"txnId\":\"WTWTXN191381\",\"amount\":\"10.00\",\"status\":\"success\",\"message\":\"Wallet transfer successful\",\"updated_at\":\"2024-11-21 20:39:43\",\"created_at\":\"2024-11-21 20:39:43\",\"id\":21}}";

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONObject dataObject = jsonObject.getJSONObject("data");

            transferData = new WalletToWalletTransactionDataModel.WalletToWalletData(
                    dataObject.getInt("sender_id"),
                    dataObject.getInt("receiver_id"),
                    dataObject.getString("receiver_name"),
                    dataObject.getString("receiver_mobile"),
                    dataObject.getString("txnId"),
                    dataObject.getString("amount"),
                    dataObject.getString("status"),
                    dataObject.getString("message"),
                    dataObject.getString("created_at"),
                    dataObject.getString("updated_at")
            );

            navigateToTxnScreen();
        } catch (JSONException e) {
            Log.e("Error", "Failed: " + e.getMessage(), e);
        }
    }

    /**
     * Sends mobile, username and amount as multipart form fields with the headers from
     * Utility.getHeader, and the reply arrives in onTransferMoneySuccess or onTransactionFailed.
     * With no connection only the network alert is shown and nothing is sent.
     */
    void transferMoney() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {

            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("mobile", mobileNumber)
                    .addFormDataPart("username", userName)
                    .addFormDataPart("amount", amount)
                    .build();
            presenter.transferMoney(activity, Utility.getHeader(activity), formData, true);

        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    /**
     * Sends only the current mobileNumber; a reply arrives in onWalletUserSuccess, which fills the
     * name field.
     */
    private void getWalletTransactionUser() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {

            RequestBody formData = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("mobile", mobileNumber)
                    .build();
            presenter.getWalletTransactionUser(activity, Utility.getHeader(activity), formData, true);

        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    void setListener() {
        // The drawer opens only when the host activity is a DashboardActivity; any other host
        // ignores the tap.
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));

        binding.btnTransfer.setOnClickListener(view -> checkValidation());

        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recorded on each keystroke so the lookup and the Done handler see the current
                // number before any validation runs.
                mobileNumber = s.toString();

                // Cleared on each edit so a name found for an earlier number never stays beside a
                // changed number. Until the name is filled again, checkValidation rejects the
                // empty name.
                binding.etName.setText("");

                // Starts the lookup only when the text is exactly 10 characters, for example on
                // typing the tenth digit. An eleventh character, or deleting back to nine, sends
                // nothing.
                if (!mobileNumber.isEmpty() && mobileNumber.length() == 10) {
                    getWalletTransactionUser();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etMobileNumber.setOnEditorActionListener((v, actionId, event) -> {
            // The Done key hides the keyboard and repeats the lookup for a 10-character number,
            // then returns true so the action is consumed. Any other action returns false and gets
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                Utility.hideKeyboardFromActivity(activity);

                if (!mobileNumber.isEmpty() && mobileNumber.length() == 10) {
                    getWalletTransactionUser();
                }

                return true;
            }
            return false;
        });
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The reply arrives in onViewProfileSuccess, which fills the header and stores
            // walletAmount.
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
    }

    /**
     * Replaces the content of R.id.frameLayout without adding the transaction to the back stack.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    @Override
    public void onTransferMoneySuccess(WalletToWalletTransactionDataModel body) {
        // A true status with data navigates to the result screen, and a true status without data
        // does nothing. A false status shows the server message in a dialog with an empty click
        // handler.
        if (body != null) {
            if (body.isStatus()) {
                if (body.getData() != null) {
                    transferData = body.getData();
                    navigateToTxnScreen();
                }
            } else
                new CustomAlertDialog(activity, body.getMessage(), "Retry", view -> {
                });
        }
    }

    /**
     * Set by either transfer callback and read by navigateToTxnScreen; it stays null until a reply
     * with data arrives.
     */
    WalletToWalletTransactionDataModel.WalletToWalletData transferData;

    @Override
    public void onTransactionFailed(WalletToWalletTransactionDataModel body) {
        // A failure reply that still carries data opens the result screen, which picks its success
        // or failure display from the data's status text. Otherwise only a message, if present, is
        // shown.
        if (body != null) {
            if (body.getData() != null) {
                transferData = body.getData();
                navigateToTxnScreen();
            } else if (body.getMessage() != null) {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", v -> {
                });
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            // A null or empty AEPS balance is shown as 0.00.
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else binding.includeLayout.tvAepsAmount.setText("₹ " + "0.00");

            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);

            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    // Greets with the first whitespace-separated word, so a name "first last"
                    // shows "Hi, first !". A name starting with whitespace yields an empty first
                    // word.
                    String[] words = body.getUser().getName().split("\\s+");
                    String name = words[0];
                    binding.includeLayout.tvTabUserName.setText("Hi, " + name + " !");
                }

                if (body.getUser().getWallet_balance() != null) {
                    // Stored as text for checkValidation, which tests it against the entered
                    // amount.
                    walletAmount = body.getUser().getWallet_balance();
                    binding.includeLayout.tvWalletAmount.setText("₹" + walletAmount);
                }
            }
        }
    }

    @Override
    public void onWalletUserSuccess(WalletTransferUserNameData body) {
        if (body != null) {
            // A true status fills the name field only when the data has a name. A false status
            // shows the server message in a dialog.
            if (body.isStatus()) {
                if (body.getData() != null && body.getData().getName() != null) {
                    binding.etName.setText(body.getData().getName());
                }
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
                });
            }
        }
    }

    /**
     * Does nothing while transferData is null. The bundle key must match the one
     * WalletTransactionFragment reads in onCreateView, and the data is passed as a Serializable.
     */
    void navigateToTxnScreen() {
        if (transferData != null) {
            Bundle args = new Bundle();
            args.putSerializable("WALLET_TO_WALLET_TRANSACTION", transferData);

            // Create the Fragment and set its arguments
            WalletTransactionFragment fragment = new WalletTransactionFragment();
            fragment.setArguments(args);

            // Load the Fragment
            loadFragment(fragment);
        }
    }
}
