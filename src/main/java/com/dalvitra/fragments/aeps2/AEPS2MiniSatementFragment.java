/*
 * Fetches a customer's mini statement. The bank list, customer checks and fingerprint capture work
 * as in the withdrawal tab, but no amount is sent. miniStatement chooses between two presenter
 * calls by the stored AEPS_2_SELECT_BANK value, and each call has its own success callback and
 * model. Both callbacks put the shared result layout in place of the form, fill in balance and
 * transactions with the adapter for that format, connect a PDF download and fetch the profile
 * again. A response without data shows only a failure alert, and a null response shows nothing.
 */
package com.dalvitra.fragments.aeps2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.AEPS2AirtelBankMiniStaementAdapter;
import com.dalvitra.adapter.AEPS2MiniStaementAdapter;
import com.dalvitra.apipresenter.Aeps2MiniStatementPresenter;
import com.dalvitra.databinding.FragmentAepsBalanceInquiryBinding;
import com.dalvitra.databinding.FragmentAepsMiniTxnResultBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.IAeps2MiniStatementView;
import com.dalvitra.models.AEPS2MiniStatementDataModel;
import com.dalvitra.models.Aeps2BankListDataModel;
import com.dalvitra.models.AirtelBankMiniStatementDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.PermissionCaller;
import com.dalvitra.utils.Utility;

import okhttp3.RequestBody;

/**
 * Tab 1 of Aeps2OperationFragment: a customer's last transactions, by Aadhaar and fingerprint.
 * The Airtel bank answers in its own format.
 */
public class AEPS2MiniSatementFragment extends Fragment implements IAeps2MiniStatementView {

    /**
     * Used both as the result heading and as the PDF title.
     */
    static final String TITLE = "Mini Statement";
    /**
     * The balance-inquiry layout is reused; it provides the same form fields and the flResult and
     * llForm containers the result swap needs.
     */
    FragmentAepsBalanceInquiryBinding binding;
    Activity activity;
    Aeps2MiniStatementPresenter presenter;
    Aeps2BankListDataModel.Aeps2Data selectedBank;
    /**
     * The callback is miniStatement, registered at construction time as the Activity Result API
     * requires.
     */
    final ActivityResultLauncher<Intent> captureLauncher = Aeps2Helper.registerCapture(this, this::miniStatement);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_aeps_balance_inquiry, container, false));
        activity = getActivity();
        presenter = new Aeps2MiniStatementPresenter();
        presenter.setView(this);

        // Unlike the withdrawal tab, no amount is checked.
        binding.btnCapture.setOnClickListener(view -> {
            if (Aeps2Helper.isValidCustomer(activity, selectedBank, binding.atvSelectBank, binding.etAadhaarNumber, binding.etMobileNumber)) {
                Aeps2Helper.capture(activity, captureLauncher);
            }
        });
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getAeps2BankList(activity, Utility.getHeader(activity), true);
        } else NetworkAlertUtility.showNetworkFailureAlert(activity);
        return binding.getRoot();
    }

    /**
     * Called only with a PID block whose errCode is 0.
     */
    void miniStatement(String pidData) {
        if (!NetworkAlertUtility.isInternetConnection(activity)) {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
            return;
        }
        // One body serves both endpoints; only the request path differs.
        RequestBody body = Aeps2Helper.customerForm(activity, selectedBank, binding.etAadhaarNumber, binding.etMobileNumber, pidData).build();
        // The comparison is exact and case-sensitive, so only "airtel" takes the Airtel endpoint
        // and any other stored value takes the general one.
        if (StorageUtil.getInstance(activity).getString("AEPS_2_SELECT_BANK").equals("airtel")) {
            presenter.getAeps2AirtelBankMiniStatementApi(activity, Utility.getHeader(activity), body, true);
        } else {
            presenter.getAeps2MiniStatementApi(activity, Utility.getHeader(activity), body, true);
        }
    }

    @Override
    public void onAepsBankListSuccess(Aeps2BankListDataModel body) {
        Aeps2Helper.setBankList(binding.atvSelectBank, body, bank -> selectedBank = bank);
    }

    @Override
    public void onAepsMIniStatementSuccess(AEPS2MiniStatementDataModel body) {
        // A null body and a body without data both end here; only the second shows an alert, with
        // the server's message.
        AEPS2MiniStatementDataModel.Aeps2MiniStatementData data = body == null ? null : body.getAeps2MiniStatementData();
        if (data == null) {
            if (body != null) Aeps2Helper.showResult(activity, false, body.getMessage(), null);
            return;
        }
        // Shows Success only when both outer and inner status are true. For example, body true and
        // data false shows Failed with the data's message.
        FragmentAepsMiniTxnResultBinding result = Aeps2Helper.showInPlace(binding.flResult, binding.llForm, R.layout.fragment_aeps_mini_txn_result,
                TITLE, body.isStatus() && data.isStatus(), data.getMessage(), selectedBank.getBankName(), Aeps2Helper.text(binding.etAadhaarNumber),
                data.getBankrrn(), () -> binding.etAadhaarNumber.setText(""));
        result.tvBalance.setText("Account Balance: \u20B9 " + data.getBalanceamount());
        // Rows come from the general format's ministatement list.
        result.rvMiniStatement.setAdapter(new AEPS2MiniStaementAdapter(data.getMinistatement()));
        // The PDF is generated only when hasStoragePermission returns true at click time.
        result.btnDownload.setOnClickListener(view -> {
            if (PermissionCaller.hasStoragePermission(activity)) {
                GeneratePdf.generateAeps2MiniTxnPDF(activity, TITLE, body, data.getMinistatement(), "DOWNLOAD");
            }
        });
        // Refreshes the host's header through onViewProfileSuccess.
        presenter.getViewProfile(activity, Utility.getHeader(activity), false);
    }

    @Override
    public void onAepsAirtelBankMIniStatementSuccess(AirtelBankMiniStatementDataModel body) {
        // Same null handling as the general format.
        AirtelBankMiniStatementDataModel.AirtelBankMiniStatementData data = body == null ? null : body.getAirtelBankMiniStatementData();
        if (data == null) {
            if (body != null) Aeps2Helper.showResult(activity, false, body.getMessage(), null);
            return;
        }
        // Here the status comes from the body alone, and the message line shows the customer's
        // name instead of a bank message.
        FragmentAepsMiniTxnResultBinding result = Aeps2Helper.showInPlace(binding.flResult, binding.llForm, R.layout.fragment_aeps_mini_txn_result,
                TITLE, body.isStatus(), "Customer: " + data.getName(), selectedBank.getBankName(), Aeps2Helper.text(binding.etAadhaarNumber),
                data.getBankrrn(), () -> binding.etAadhaarNumber.setText(""));
        result.tvBalance.setText("Account Balance: \u20B9 " + data.getBalanceamount());
        // The Airtel list uses its own adapter and getter (getMiniStatement).
        result.rvMiniStatement.setAdapter(new AEPS2AirtelBankMiniStaementAdapter(data.getMiniStatement()));
        result.btnDownload.setOnClickListener(view -> {
            if (PermissionCaller.hasStoragePermission(activity)) {
                // The Airtel PDF takes the balance as a separate argument.
                GeneratePdf.generateAeps2AirtelMiniTxnPDF(activity, TITLE, data.getBalanceamount(), body, data.getMiniStatement(), "DOWNLOAD");
            }
        });
        presenter.getViewProfile(activity, Utility.getHeader(activity), false);
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Sets the header of Aeps2OperationFragment, because the tab has none of its own.
        Aeps2Helper.setHostProfile(this, body);
    }
}
