/*
 * Runs the payout form: the user picks a saved bank account, an amount, IMPS or NEFT and a
 * comment, passes an MPIN sheet, and a multipart form goes to PayoutPresenter, which answers
 * through the IPayoutView callbacks below. On creation it requests the profile, whose AEPS wallet
 * value gates the minimum-transfer check, and the bank list, which fills the account dropdown and
 * sets selectedBankData on pick. A "success" or "failed" payout answer opens
 * PayoutTransactionFragment with transferData. Any other status schedules a status query on
 * statusHandler 10 seconds later, and onDestroyView cancels it.
 */
package com.dalvitra.fragments.payout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.BankAccountAdapter;
import com.dalvitra.apipresenter.PayoutPresenter;
import com.dalvitra.databinding.FragmentPayoutBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IPayoutView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.PayoutBankListDataModel;
import com.dalvitra.models.PayoutTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.dalvitra.utils.ValidationTextWatcher;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PayoutServiceFragment extends Fragment implements IPayoutView {

    public FragmentPayoutBinding binding;
    Context context;
    Activity activity;

    PayoutPresenter presenter;
    BottomSheetDialog addBankBottomSheetDialog;

    /**
     * Starting value only; checkValidation overwrites it with the text of the type dropdown before
     * each submit.
     */
    String type = "IMPS";
    String accountNumber, amount, comment;

    PayoutBankListDataModel.TransactionBankListData selectedBankData;
    List<PayoutBankListDataModel.TransactionBankListData> bankAccountList = new ArrayList<>();
    String walletAmount = "0.00";
    /**
     * Parsed as a double in checkValidation, so until a profile answer stores a real value, "0"
     * gives 0 < 1000 and every submit is rejected with the minimum-transfer toast.
     */
    String aepsWalletAmount = "0";

    /**
     * Set by a payout answer that carries data; read by the status query for its txnId and by
     * navigateToTxnScreen.
     */
    PayoutTransactionDataModel.PayoutTransactionData transferData;
    /**
     * Runs the status queries of a pending payout; cleared when the view is destroyed.
     */
    final Handler statusHandler = new Handler(Looper.getMainLooper());

    public static PayoutServiceFragment newInstance() {
        // The arguments Bundle is empty, so no values are passed this way.
        PayoutServiceFragment fragment = new PayoutServiceFragment();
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
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_payout, container, false));

        context = getActivity();
        activity = getActivity();

        // The presenter must exist before getUserData and getBankList below, since both call it.
        presenter = new PayoutPresenter();
        presenter.setView(this);

        setListener();

        getUserData();

        setAsterRisk();
        setTypeAdapter();

        getBankList();

        binding.etAmount.addTextChangedListener(new ValidationTextWatcher(activity, binding.etAmount, binding.tilAmount, "PAYOUT_AMOUNT"));

        return binding.getRoot();
    }

    void setAsterRisk() {

        binding.atvType.setDropDownVerticalOffset(20);
        binding.tilAccountNumber.setHint(Utility.setTextAsterisk("Account Number"));
        binding.tilAmount.setHint(Utility.setTextAsterisk("Amount"));

        binding.tilType.setHint(Utility.setTextAsterisk("Type"));
        binding.tilComment.setHint(Utility.setTextAsterisk("Comment"));

    }

    /**
     * Offers IMPS and NEFT; threshold 1 lets filtering start after one typed character, and the
     * chosen string becomes the dropdown text that checkValidation reads as type.
     */
    void setTypeAdapter() {

        String[] typeList = {"IMPS", "NEFT"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, typeList);
        binding.atvType.setAdapter(adapter);

        binding.atvType.setThreshold(1);

        binding.atvType.setOnItemClickListener((parent, view, position, id) -> {
            String selectedItem = (String) parent.getItemAtPosition(position);

            Log.d("Selected Item", selectedItem);
            binding.atvType.setText(selectedItem);

        });

    }

    void setListener() {

        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));

        binding.btnProceed.setOnClickListener(view -> checkValidation());

        // This toast-on-click only applies until a non-empty bank list arrives, because
        // onBankListSuccess replaces this listener with one that opens the dropdown.
        binding.atvAccountNumber.setOnClickListener(view -> {
            if (selectedBankData == null) {
                binding.atvAccountNumber.clearFocus();
                new CustomToastNotification(requireContext(), "Please Add Bank");
            }
        });

    }

    void checkValidation() {

        // The AEPS balance is checked first, so a balance such as "850.50" (850.5 < 1000) is
        // rejected before any field is read.
        if (Double.parseDouble(aepsWalletAmount) < 1000) {
            new CustomToastNotification(activity, "You can transfer a minimum of 1000 from the AEPS wallet");
        } else if (selectedBankData == null) {
            new CustomToastNotification(requireContext(), "Please Add Bank");
        } else {

            // The four form values are copied into fields here; payoutTransactionApi later sends
            // these stored copies, not the current view text.
            accountNumber = Objects.requireNonNull(binding.atvAccountNumber.getText()).toString();
            amount = Objects.requireNonNull(binding.etAmount.getText()).toString();
            type = Objects.requireNonNull(binding.atvType.getText()).toString();
            comment = Objects.requireNonNull(binding.etComment.getText()).toString();

            if (TextUtils.isEmpty(accountNumber)) {
                binding.atvAccountNumber.requestFocus();
                new CustomToastNotification(requireContext(), "Please Select Bank Account Number");
            } else if (TextUtils.isEmpty(amount)) {
                binding.etAmount.requestFocus();
                new CustomToastNotification(requireContext(), "Please Enter Amount");
            } else if (!Utility.checkWalletAmount(aepsWalletAmount, amount)) {
                new CustomToastNotification(activity, "Minimum transfer amount is Rs. 1000.");
            } else if (TextUtils.isEmpty(type) || type.equals("Type")) {
                new CustomToastNotification(requireContext(), "Type Not Found");
            } else if (TextUtils.isEmpty(comment)) {
                binding.etComment.requestFocus();
                new CustomToastNotification(requireContext(), "Please Enter Comment");
            } else {
                showBottomSheet();
            }

        }

    }

    void showBottomSheet() {
        // The listener given to the MPIN sheet is what starts the transfer; nothing is sent from
        // this method itself.
        new CommonMPINVerificationBottomSheetDialog(activity, view -> payoutTransactionApi());
    }

    private void payoutTransactionApi() {

        if (selectedBankData != null) {
            if (NetworkAlertUtility.isInternetConnection(activity)) {

                // Form fields: bank_account is the selected account's id, not its number, and
                // amount, type and comments come from the values stored by checkValidation.
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("bank_account", String.valueOf(selectedBankData.getId()))

                        .addFormDataPart("amount", amount)
                        .addFormDataPart("type", type)
                        .addFormDataPart("comments", comment)

                        .build();

                presenter.payoutTransactionApi(activity, Utility.getHeader(activity), requestBody, true);
            } else {
                NetworkAlertUtility.showNetworkFailureAlert(activity);
            }
        }

    }

    private void getUserData() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void getBankList() {

        // On a reload the old list and the shown account number are cleared before the new
        // request.
        if (!bankAccountList.isEmpty()) {
            bankAccountList.clear();
            binding.atvAccountNumber.setText("");
        }

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getBankList(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            // Only a non-null, non-empty AEPS value replaces aepsWalletAmount; otherwise 0.00 is
            // shown while the stored value stays as it was.
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                aepsWalletAmount = body.getAepsWallet();
                binding.includeLayout.tvAepsAmount.setText("\u20B9 " + aepsWalletAmount);
            } else {
                binding.includeLayout.tvAepsAmount.setText("\u20B9 0.00");
            }
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);

            if (body.getUser() != null) {

                if (body.getUser().getName() != null) {

                    // Splits on runs of whitespace and greets with the first part, so "first last"
                    // shows "Hi, first !"; a name with leading spaces gives an empty first part.
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    String firstName = nameParts[0];

                    binding.includeLayout.tvTabUserName.setText("Hi, " + firstName + " !");
                }

                if (body.getUser().getWallet_balance() != null) {
                    walletAmount = body.getUser().getWallet_balance();
                    binding.includeLayout.tvWalletAmount.setText("\u20B9 " + walletAmount);
                }
            }
        }
    }

    private void loadFragment(Fragment fragment) {
        // Replaces the content of R.id.frameLayout without adding to the back stack.
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    @Override
    public void onBankListSuccess(PayoutBankListDataModel body) {

        if (body != null && body.isStatus() && body.getData() != null) {

            // The list reference is replaced by the answer's list; an empty list leaves the
            // dropdown adapter and listeners untouched.
            bankAccountList = body.getData();

            if (!body.getData().isEmpty()) {
                BankAccountAdapter dropDownItemAdapter = new BankAccountAdapter(context,
                        R.layout.row_commission_plan_selector_item, R.id.tvItemName, body.getData());

                binding.atvAccountNumber.setAdapter(dropDownItemAdapter);

                binding.atvAccountNumber.setOnItemClickListener((parent, view, position, id) -> {
                    Object selectedItem = parent.getItemAtPosition(position);

                    if (selectedItem instanceof PayoutBankListDataModel.TransactionBankListData) {
                        selectedBankData = (PayoutBankListDataModel.TransactionBankListData) selectedItem;

                        // Passing false sets the text without filtering, so the dropdown does not
                        // reopen on the chosen number.
                        binding.atvAccountNumber.setText(selectedBankData.getAccountNumber(), false);
                        accountNumber = selectedBankData.getAccountNumber();
                    }
                });

                binding.atvAccountNumber.setOnClickListener(v -> binding.atvAccountNumber.showDropDown());

            }

        }

    }

    @Override
    public void onAddBankSuccess(BaseResponse body) {
        if (body != null) {
            addBankBottomSheetDialog.dismiss();

            if (body.isStatus()) {

                // On success, tapping Ok reloads the bank list so the new account appears; on
                // failure the Retry button does nothing further.
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> getBankList());

            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", view -> {
                });
            }

        }
    }

    @Override
    public void onPayoutTransactionSuccess(PayoutTransactionDataModel body) {
        // An answer that arrives after the view is gone is dropped.
        if (body != null && getView() != null) {
            if (body.isStatus()) {
                if (body.getData() != null) {

                    transferData = body.getData();

                    // Statuses compare case-sensitively; "success" and "failed" both go to the
                    // result screen, which picks its display from the status. The progress dialog
                    // is hidden on these paths and on a false status, not on the pending path.
                    if (body.getData().getStatus().equals("success")) {
                        Utils.hideProgressDialog();
                        navigateToTxnScreen();
                    } else if (body.getData().getStatus().equals("failed")) {
                        Utils.hideProgressDialog();
                        navigateToTxnScreen();
                    } else {
                        // Still pending: query the status again after 10 seconds
                        statusHandler.postDelayed(this::payoutTransactionStatusApi, 10000);
                    }

                }
            } else {
                Utils.hideProgressDialog();
                new CustomAlertDialog(activity, body.getMessage(), "Retry", (View view) -> {
                });
            }
        }
    }

    @Override
    public void onPayoutTransactionFailed(PayoutTransactionDataModel body) {

        if (body != null) {
            // Even a failed call opens the result screen when data is present; only a message with
            // no data shows the Retry dialog.
            if (body.getData() != null) {
                transferData = body.getData();
                navigateToTxnScreen();
            } else if (body.getMessage() != null) {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", (View view) -> {
                });
            }
        }

    }

    /**
     * Posted by statusHandler on the main looper; does nothing when no transaction has been
     * stored.
     */
    void payoutTransactionStatusApi() {

        if (transferData != null) {
            if (NetworkAlertUtility.isInternetConnection(activity)) {

                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("txnId", transferData.getTxnId())
                        .build();

                presenter.payoutTransactionStatusApi(activity, Utility.getHeader(activity), requestBody, false);
            } else {
                NetworkAlertUtility.showNetworkFailureAlert(activity);
            }
        }

    }

    void navigateToTxnScreen() {

        if (transferData != null) {
            Bundle bundle = new Bundle();
            // The key must match the one PayoutTransactionFragment reads in onCreateView.
            bundle.putSerializable("KEY_MODEL_PAYOUT_TRANSACTION", transferData);

            PayoutTransactionFragment fragment = new PayoutTransactionFragment();
            fragment.setArguments(bundle);

            loadFragment(fragment);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending status query, so none runs after the view is destroyed.
        statusHandler.removeCallbacksAndMessages(null);
    }

}
