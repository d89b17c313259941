/*
 * Static helpers for the AEPS2 screens. A screen registers a launcher with registerCapture while
 * it is being constructed, calls capture once its own checks pass, and gets the PID block in its
 * callback only when the RD service reports errCode 0. customerForm builds the common multipart
 * fields that the operation tabs complete and send, and setBankList fills the bank drop-down and
 * reports each pick back to the tab. showInPlace swaps the form for a result layout and back;
 * showTxnResult and the mini statement callbacks build on it. showResult, backToAeps and
 * setHostProfile handle alerts, navigation and the shared header.
 */
package com.dalvitra.fragments.aeps2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.Aeps2BankListDropDownAdapter;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.fragments.FormHelper;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.databinding.FragmentAeps2TxnResultBinding;
import com.dalvitra.models.Aeps2BalanceEnquiryDataModel;
import com.dalvitra.models.Aeps2BankListDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.PermissionCaller;
import com.dalvitra.utils.Utility;

import java.util.function.Consumer;

import okhttp3.MultipartBody;

/**
 * Fingerprint capture through the device's RD service, the customer-bank drop-down, the checks of
 * the AEPS2 forms and the result view of the operation tabs.
 */
public final class Aeps2Helper {

    /**
     * The Intent action capture starts; when no installed app handles it, capture shows an install
     * message instead.
     */
    public static final String RD_CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    /**
     * Sent unchanged as the PID_OPTIONS extra of every capture.
     */
    static final String PID_OPTIONS = "<?xml version=\"1.0\"?><PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\""
            + " pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\"/><CustOpts/></PidOptions>";

    /**
     * Holds only static members, so it has no instances.
     */
    private Aeps2Helper() {
    }

    /**
     * Registers the answer of the RD service; onPid gets the PID block of a successful capture.
     * Call it while the fragment is created (a field initializer).
     */
    static ActivityResultLauncher<Intent> registerCapture(Fragment fragment, Consumer<String> onPid) {
        return fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // When the RD app finishes without an Intent, pid stays null and the capture counts as
            // failed.
            String pid = result.getData() == null ? null : result.getData().getStringExtra("PID_DATA");
            // All three must hold: RESULT_OK, a PID_DATA extra, and the literal errCode="0" in it.
            // A block carrying errCode="1" fails the contains test and shows the toast.
            if (result.getResultCode() == Activity.RESULT_OK && pid != null && pid.contains("errCode=\"0\"")) {
                onPid.accept(pid);
            } else {
                new CustomToastNotification(fragment.requireActivity(), "Fingerprint Capture Failed, Please Try Again");
            }
        });
    }

    static void capture(Activity activity, ActivityResultLauncher<Intent> launcher) {
        try {
            // launch throws ActivityNotFoundException when no app handles the action.
            launcher.launch(new Intent(RD_CAPTURE).putExtra("PID_OPTIONS", PID_OPTIONS));
        } catch (ActivityNotFoundException e) {
            new CustomToastNotification(activity, "Please Install The RD Service Of Your Fingerprint Device");
        }
    }

    static String text(EditText editText) {
        // Trims surrounding whitespace, so " 500 " is sent as "500".
        return String.valueOf(editText.getText()).trim();
    }

    static boolean isValidAadhaar(Activity activity, EditText editText) {
        // Twelve digits whose first digit is 2 to 9.
        return FormHelper.isValid(activity, editText, "[2-9][0-9]{11}", "Please Enter Valid 12 Digit Aadhaar Number");
    }

    static boolean isValidMobile(Activity activity, EditText editText) {
        // Ten digits whose first digit is 6 to 9.
        return FormHelper.isValid(activity, editText, "[6-9][0-9]{9}", "Please Enter Valid Mobile Number");
    }

    /**
     * The alert after a request: Ok runs onOk when it succeeded, otherwise the user may retry.
     */
    static void showResult(Activity activity, boolean status, String message, Runnable onOk) {
        // onOk runs only on success, so callers may pass null when status is false; Retry only
        // closes the alert.
        if (status) new CustomAlertDialog(activity, message, "Ok", view -> onOk.run());
        else new CustomAlertDialog(activity, message, "Retry", view -> {
        });
    }

    static void setBankList(AutoCompleteTextView view, Aeps2BankListDataModel body, Consumer<Aeps2BankListDataModel.Aeps2Data> onPick) {
        // With a null body or null data the call returns early, and any earlier adapter and
        // listeners stay in place.
        if (body == null || body.getData() == null) return;
        view.setAdapter(new Aeps2BankListDropDownAdapter(view.getContext(), R.layout.row_commission_plan_selector_item, body.getData()));
        // The picked row is cast to Aeps2Data, which is the type of the list given to the adapter.
        view.setOnItemClickListener((parent, v, position, id) -> onPick.accept((Aeps2BankListDataModel.Aeps2Data) parent.getItemAtPosition(position)));
        // A tap opens the full list without any typing.
        view.setOnClickListener(v -> view.showDropDown());
    }

    /**
     * Checks the customer's bank, Aadhaar and mobile of an operation.
     */
    static boolean isValidCustomer(Activity activity, Aeps2BankListDataModel.Aeps2Data bank, AutoCompleteTextView atvBank, EditText aadhaar, EditText mobile) {
        // The pick must still match the field's text. If a user picks "Alpha Bank" and then edits
        // the field to "Alpha", the check fails even though a bank is stored.
        if (bank == null || !bank.getBankName().equals(String.valueOf(atvBank.getText()))) {
            atvBank.requestFocus();
            new CustomToastNotification(activity, "Please Select Customer Bank");
            return false;
        }
        // Aadhaar is checked before mobile, and the mobile check runs only when the Aadhaar
        // passes.
        return isValidAadhaar(activity, aadhaar) && isValidMobile(activity, mobile);
    }

    /**
     * The fields of an operation: the agent's AEPS bank, the customer and the fingerprint.
     */
    static MultipartBody.Builder customerForm(Activity activity, Aeps2BankListDataModel.Aeps2Data bank, EditText aadhaar, EditText mobile, String pid) {
        // "bank" is the agent's stored AEPS bank, while bank_iin is the id of the customer's bank
        // picked in the drop-down.
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bank", StorageUtil.getInstance(activity).getString("AEPS_2_SELECT_BANK"))
                .addFormDataPart("bank_iin", String.valueOf(bank.getId()))
                .addFormDataPart("aadhaar_number", text(aadhaar))
                .addFormDataPart("mobile", text(mobile))
                .addFormDataPart("pid_data", pid);
    }

    /**
     * Shows a result layout in place of the form with the fields both result layouts have; New
     * Transaction brings the form back and runs onNew.
     */
    static <T extends ViewDataBinding> T showInPlace(ViewGroup container, View form, int layout, String title, boolean status,
                                                     String message, String bankName, String aadhaar, String rrn, Runnable onNew) {
        // The caller's type T must match the layout, or the assignment at the call site throws
        // ClassCastException.
        T result = DataBindingUtil.bind(LayoutInflater.from(container.getContext()).inflate(layout, container, false));
        // Both result layouts must have the ids looked up below, because these fields are set by
        // id and not through T.
        View root = result.getRoot();
        ((TextView) root.findViewById(R.id.tvTitle)).setText(title);
        TextView tvStatus = root.findViewById(R.id.tvStatus);
        tvStatus.setText(status ? "Success" : "Failed");
        tvStatus.setTextColor(ContextCompat.getColor(container.getContext(), status ? R.color.color00B400 : R.color.colorE71322));
        ((TextView) root.findViewById(R.id.tvMessage)).setText(message);
        ((TextView) root.findViewById(R.id.tvBankName)).setText("Bank: " + bankName);
        ((TextView) root.findViewById(R.id.tvAadhaarNumber)).setText("Aadhaar: XXXX XXXX " + aadhaar.substring(aadhaar.length() - 4));
        ((TextView) root.findViewById(R.id.tvBankRrn)).setText("Bank RRN: " + rrn);
        ((TextView) root.findViewById(R.id.tvDate)).setText("Date: " + Utility.transactionDateConvert());
        // Clears any earlier result so that only one result shows at a time.
        container.removeAllViews();
        container.addView(root);
        form.setVisibility(View.GONE);
        // New Transaction removes the result, shows the form again and lets the caller clear its
        // fields.
        root.findViewById(R.id.btnNewTxn).setOnClickListener(view -> {
            container.removeAllViews();
            form.setVisibility(View.VISIBLE);
            onNew.run();
        });
        return result;
    }

    /**
     * The answer of a balance inquiry or withdrawal; a refusal without data is only an alert.
     */
    static void showTxnResult(Activity activity, ViewGroup container, View form, String title, Aeps2BalanceEnquiryDataModel body, String bankName, String aadhaar, Runnable onNew) {
        // A null body shows nothing; a body without service data shows a failure alert with the
        // body's message.
        Aeps2BalanceEnquiryDataModel.Aeps2ServiceData data = body == null ? null : body.getAeps2ServiceData();
        if (data == null) {
            if (body != null) showResult(activity, false, body.getMessage(), null);
            return;
        }
        // The status comes from the service data, while the message comes from the outer body.
        FragmentAeps2TxnResultBinding result = showInPlace(container, form, R.layout.fragment_aeps2_txn_result, title, data.isStatus(),
                body.getMessage(), bankName, aadhaar, data.getBankrrn(), onNew);
        result.tvBalance.setText("Account Balance: \u20B9 " + data.getBalanceamount());
        result.tvAmount.setText("Amount: \u20B9 " + data.getAmount());
        // The amount row is hidden when the amount is 0 and shown otherwise, for example for a
        // withdrawal of 500.
        result.tvAmount.setVisibility(data.getAmount() != 0 ? View.VISIBLE : View.GONE);
        result.btnDownload.setOnClickListener(view -> {
            // The PDF is built from the whole body, and only when hasStoragePermission returns
            // true at click time.
            if (PermissionCaller.hasStoragePermission(activity)) GeneratePdf.generateAeps2TxnPDF(activity, title, body, "DOWNLOAD");
        });
    }

    static void backToAeps(Fragment fragment) {
        // Shows Aeps2RegisterFragment in frameLayout of the parent fragment manager.
        fragment.getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, new Aeps2RegisterFragment()).commit();
    }

    /**
     * The operation tabs share the header of Aeps2OperationFragment.
     */
    static void setHostProfile(Fragment tab, ProfileDataModel body) {
        // The header is set only when the parent is Aeps2OperationFragment, whose binding field
        // holds the header; any other parent leaves it as it is.
        Fragment host = tab.getParentFragment();
        if (host instanceof Aeps2OperationFragment) ScreenHeader.setProfile(((Aeps2OperationFragment) host).binding.includeLayout, body);
    }
}
