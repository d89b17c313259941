/*
 * Shows the user's payout accounts and uploads an image document for the account the user taps. A
 * tap stores that row's account in selectedAccount and launches the system content picker for
 * images. The picked item arrives in uploadDocument, which copies it to a File through FileUtil,
 * checks its size and posts a multipart form. After a successful upload, pressing Ok in the dialog
 * requests the account list again. The profile is requested once, for the header only.
 */
package com.dalvitra.fragments.payout2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.adapter.UploadDocAdapter;
import com.dalvitra.apipresenter.Payout2UploadAccountDocPresenter;
import com.dalvitra.databinding.FragmentPayout2UploadAccountDocBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.ScreenHeader;
import com.dalvitra.interfaces.IPayout2UploadAccountDocView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.Payout2UserBankDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.FileUtil;
import com.dalvitra.utils.Utility;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Lists the user's payout accounts; each row uploads a document image for its account (action
 * "upload").
 */
public class Payout2UploadAccountDocFragment extends Fragment implements IPayout2UploadAccountDocView {

    public FragmentPayout2UploadAccountDocBinding binding;
    Activity activity;
    Payout2UploadAccountDocPresenter presenter;
    /**
     * Links the row tap to the picker result: it is set just before launch and read when the URI
     * comes back.
     */
    Payout2UserBankDataModel.UserBankData selectedAccount;

    /**
     * Registered when the fragment is constructed, because the Activity Result API requires the
     * launcher to be created before the fragment is started; registering later throws an
     * IllegalStateException.
     */
    final ActivityResultLauncher<String> pickDocument = registerForActivityResult(new ActivityResultContracts.GetContent(), this::uploadDocument);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_payout2_upload_account_doc, container, false));
        activity = getActivity();
        presenter = new Payout2UploadAccountDocPresenter();
        presenter.setView(this);

        ScreenHeader.setListener(this, binding.includeLayout);
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
            // getAccountList repeats the connection check because it is also called on its own,
            // from the upload success dialog.
            getAccountList();
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
        return binding.getRoot();
    }

    void getAccountList() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getPayout2UserBankList(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Returns without doing anything when the pick was cancelled (null URI) or when no account has
     * been chosen.
     */
    void uploadDocument(Uri uri) {
        if (uri == null || selectedAccount == null) {
            return;
        }
        File file;
        // Any exception while copying the content into a File is shown as a read error, and the
        // upload stops there.
        try {
            file = FileUtil.from(activity, uri);
        } catch (Exception e) {
            new CustomAlertDialog(activity, "Unable To Read The Document", "Retry", null);
            return;
        }
        // The size rule lives in Utility.checkImageFileSize. A rejected file shows the
        // string-resource message and sends nothing.
        if (!Utility.checkImageFileSize(file)) {
            new CustomAlertDialog(activity, getString(R.string.imageSizeErrorMsg), "Retry", null);
        } else if (NetworkAlertUtility.isInternetConnection(activity)) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("action", "upload")
                    .addFormDataPart("account_id", String.valueOf(selectedAccount.getId()))
                    .addFormDataPart("document", file.getName(), RequestBody.create(file, MultipartBody.FORM))
                    .build();
            presenter.uploadBankDocApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onBankListSuccess(Payout2UserBankDataModel body) {
        if (body != null) {
            // This is false when the status is false, the data is null or the list is empty. In
            // all three cases the empty-state text replaces the list, and any earlier adapter
            // stays attached but hidden.
            boolean hasAccounts = body.isStatus() && body.getData() != null && !body.getData().isEmpty();
            binding.tvNoData.setVisibility(hasAccounts ? View.GONE : View.VISIBLE);
            binding.rvAccounts.setVisibility(hasAccounts ? View.VISIBLE : View.GONE);
            if (hasAccounts) {
                binding.rvAccounts.setAdapter(new UploadDocAdapter(body.getData(), position -> {
                    // Indexes into the same response list the adapter shows, so each position maps
                    // to the account on that row.
                    selectedAccount = body.getData().get(position);
                    pickDocument.launch("image/*");
                }));
            }
        }
    }

    @Override
    public void onUploadBankDocSuccess(BaseResponse body) {
        if (body != null) {
            if (body.isStatus()) {
                // Reloads the list only after Ok is pressed, so the rows then show the server's
                // data as it stands after the upload.
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> getAccountList());
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", null);
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        ScreenHeader.setProfile(binding.includeLayout, body);
    }
}
