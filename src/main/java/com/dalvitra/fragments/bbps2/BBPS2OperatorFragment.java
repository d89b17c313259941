/*
 * Runs a bill payment in steps, each gated on the one before. First the user picks a category,
 * which loads its operators, then picks an operator. Next a consumer number is entered and the
 * bill is fetched, and the payment goes out after the MPIN sheet. A category handed in through the
 * arguments skips the first pick and loads its operators at once. The chosen category and
 * operator, the consumer number from the last fetch and the wallet balance from the profile are
 * held in fields and read again when the payment form is built. A payment answer that carries data
 * opens the receipt screen, whether it succeeded or failed; other outcomes show a dialog.
 */
package com.dalvitra.fragments.bbps2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.BBPS2ServiceOperatorDropDownItemAdapter;
import com.dalvitra.adapter.BBPSServiceDropDownItemAdapter;
import com.dalvitra.apipresenter.BBPS2ServicePresenter;
import com.dalvitra.databinding.FragmentBbps2OperatorBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.fragments.bbps.BBPSTransactionFragment;
import com.dalvitra.interfaces.IBBPS2ServiceView;
import com.dalvitra.models.BBPS2BillFetchDataModel;
import com.dalvitra.models.BBPS2ServiceOperatorDataModel;
import com.dalvitra.models.BBPSFetchBillDataModel;
import com.dalvitra.models.BBPSPaymentResponseDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Bill payment (BBPS2): category, operator, consumer number, fetch the bill, pay it with the
 * MPIN. The receipt is BBPSTransactionFragment; the bill history is one tap away.
 */
public class BBPS2OperatorFragment extends Fragment implements IBBPS2ServiceView {

    public FragmentBbps2OperatorBinding binding;
    Activity activity;
    BBPS2ServicePresenter presenter;
    /**
     * Replaced by each category pick. Changing it reloads operators, which clears the operator and
     * hides the bill.
     */
    BBPSServiceListDataModel.BBPSServiceDataList selectedCategory;
    /**
     * Set only by an operator pick, and reset to null whenever the operator list is reloaded.
     */
    BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData selectedOperator;
    /**
     * Holds the balance text returned by ScreenHeader.setProfile. Until the profile arrives it is
     * "0.00", which blocks payment in checkValidation.
     */
    String walletAmount = "0.00";
    /**
     * caNumber is taken from the field at fetch time and reused by payBill, so the number paid is
     * the one fetched even if the field is edited later. amount is read at validation.
     */
    String caNumber = "", amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_bbps2_operator, container, false));
        activity = getActivity();
        presenter = new BBPS2ServicePresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        binding.atvCategory.setOnItemClickListener((parent, view, position, id) -> {
            selectedCategory = (BBPSServiceListDataModel.BBPSServiceDataList) parent.getItemAtPosition(position);
            // Passing false as the second argument sets the text without filtering the dropdown
            // list.
            binding.atvCategory.setText(selectedCategory.getName(), false);
            getServiceOperator();
        });
        binding.atvSelectServiceOperator.setOnItemClickListener((parent, view, position, id) -> {
            selectedOperator = (BBPS2ServiceOperatorDataModel.BBPS2ServiceOperatorData) parent.getItemAtPosition(position);
            binding.atvSelectServiceOperator.setText(selectedOperator.getName(), false);
            // A new operator hides any bill shown for the previous one.
            binding.llBillDetail.setVisibility(View.GONE);
        });
        binding.atvCategory.setOnClickListener(view -> binding.atvCategory.showDropDown());
        binding.atvSelectServiceOperator.setOnClickListener(view -> binding.atvSelectServiceOperator.showDropDown());
        binding.btnFetchBill.setOnClickListener(view -> fetchBill());
        binding.btnPayBill.setOnClickListener(view -> checkValidation());
        binding.tvBillHistory.setOnClickListener(view -> ScreenHeader.open(this, new BBPSHistoryFragment()));

        if (getArguments() != null) {
            // This is the same key that BBPSHistoryFragment writes when it opens a bill form.
            selectedCategory = (BBPSServiceListDataModel.BBPSServiceDataList) getArguments().getSerializable("KEY_BBPS_Service_category");
        }
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            // The last flag is true only when no category was handed in.
            presenter.getBBPSServiceList(activity, Utility.getHeader(activity), selectedCategory == null);
            if (selectedCategory != null) {
                binding.atvCategory.setText(selectedCategory.getName(), false);
                // With a category handed in, its operators are requested right away, alongside the
                // profile and the category list.
                getServiceOperator();
            }
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    void getServiceOperator() {
        // Clearing the operator and hiding the bill first means a fetch cannot use an operator
        // from the previous category.
        selectedOperator = null;
        binding.atvSelectServiceOperator.setText("");
        binding.llBillDetail.setVisibility(View.GONE);
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The server receives the category's label, not its displayed name.
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("category", selectedCategory.getLabel()).build();
            presenter.getBbpsServiceOperatorAPi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    void fetchBill() {
        caNumber = Objects.requireNonNull(binding.etCaNumber.getText()).toString().trim();
        // Checks run in order: category, operator, then consumer number, and only the first
        // missing one is reported.
        if (selectedCategory == null) {
            new CustomToastNotification(activity, "Please Select Category");
        } else if (selectedOperator == null) {
            new CustomToastNotification(activity, "Please Select Operator");
        } else if (caNumber.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter CA Number");
        } else if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("operator", selectedOperator.getId())
                    .addFormDataPart("canumber", caNumber)
                    .build();
            presenter.fetchBillAPi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    void checkValidation() {
        amount = Objects.requireNonNull(binding.etAmount.getText()).toString().trim();
        // Only the exact text "0.00" triggers this message; any other balance goes on to
        // checkWalletAmount.
        if (walletAmount.equalsIgnoreCase("0.00")) {
            new CustomToastNotification(activity, "Your Wallet Balance Is 0.");
        } else if (amount.isEmpty()) {
            new CustomToastNotification(activity, "Please Enter Amount");
        } else if (!Utility.checkWalletAmount(walletAmount, amount)) {
            new CustomToastNotification(activity, "Your Wallet Balance Is Insufficient.");
        } else {
            // payBill runs only from the MPIN sheet's callback.
            new CommonMPINVerificationBottomSheetDialog(activity, view -> payBill());
        }
    }

    void payBill() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The form reuses the operator, the category label and the consumer number from before
            // the fetch, with the amount just validated.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("operator", selectedOperator.getId())
                    .addFormDataPart("category", selectedCategory.getLabel())
                    .addFormDataPart("canumber", caNumber)
                    .addFormDataPart("amount", amount)
                    .build();
            presenter.payBillAPi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Called for successful payments and for failed ones that still carry payment data.
     */
    void openReceipt(BBPSPaymentResponseDataModel.BBPSPaymentData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_MODEl_BBPS_TRANSACTION", data);
        BBPSTransactionFragment fragment = new BBPSTransactionFragment();
        fragment.setArguments(bundle);
        ScreenHeader.open(this, fragment);
    }

    @Override
    public void onBBPSServiceListSuccess(BBPSServiceListDataModel body) {
        if (body != null && body.getData() != null) {
            // The adapter is replaced only when data arrives; otherwise the previous category list
            // stays.
            binding.atvCategory.setAdapter(new BBPSServiceDropDownItemAdapter(activity, R.id.tvItemName, body.getData()));
        }
    }

    @Override
    public void onBBPSServiceOperatorSuccess(BBPS2ServiceOperatorDataModel body) {
        if (body != null) {
            // A false status, no data or an empty list leaves the previous operator adapter in
            // place and shows the server's message.
            if (body.getStatus() && body.getData() != null && !body.getData().isEmpty()) {
                binding.atvSelectServiceOperator.setAdapter(new BBPS2ServiceOperatorDropDownItemAdapter(activity, R.id.tvItemName, body.getData()));
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Ok", null);
            }
        }
    }

    @Override
    public void onBBPSServiceBillsSuccess(BBPS2BillFetchDataModel body) {
        if (body != null) {
            if (body.getStatus() && body.getData() != null && body.getData().getData() != null) {
                BBPSFetchBillDataModel.BBPSBillDataModel.BBPSBillData bill = body.getData().getData();
                // The fetched due amount is copied into the amount field, and the user may still
                // change it before paying.
                binding.llBillDetail.setVisibility(View.VISIBLE);
                binding.tvCustomerName.setText("Name: " + bill.getCustomername());
                binding.tvBillDate.setText("Bill Date: " + bill.getBilldate());
                binding.tvDueDate.setText("Due Date: " + bill.getDuedate());
                binding.etAmount.setText(bill.getDueamount());
            } else {
                // The error text comes from the nested message when the bill data object exists,
                // and from the top-level message otherwise.
                new CustomAlertDialog(activity, body.getData() != null ? body.getData().getMess() : body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onBBPSPaymentSuccess(BBPSPaymentResponseDataModel body) {
        if (body != null) {
            if (body.getStatus() && body.getData() != null) {
                openReceipt(body.getData());
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onSuccess(ProductPurchaseDataModel body) {
        if (body != null) {
            new CustomAlertDialog(activity, body.getMessage(), "Ok", null);
        }
    }

    @Override
    public void onTransactionFailed(BBPSPaymentResponseDataModel body) {
        if (body != null) {
            // A failed payment that carries data opens the same receipt screen as a success.
            // Without data, the message is shown only if there is one.
            if (body.getData() != null) {
                openReceipt(body.getData());
            } else if (body.getMessage() != null) {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // The balance shown in the header is also kept for the payment checks.
        walletAmount = ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
