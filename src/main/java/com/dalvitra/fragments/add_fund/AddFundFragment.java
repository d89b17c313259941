/*
 * Runs the manual add-fund form: on view creation it asks the presenter for the user profile and
 * the payment details, and those replies come back through the IAddFundView callbacks. The user
 * attaches a payment screenshot by camera or gallery, crops it with UCrop, then enters amount and
 * transaction id, and the form is posted as multipart. The image path is selectImage (stores
 * callBack), then a permission check, openCamera or openGallery, a launcher result, startUCrop,
 * cropLauncher, and finally callBack.setPhoto, which runs the size check set up in setListener.
 * userChooseTask and isShowAlertDialog are shared with the permission callback so that it can
 * resume the chosen action after a grant.
 */
package com.dalvitra.fragments.add_fund;

import static android.app.Activity.RESULT_OK;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.AddFundPresenter;
import com.dalvitra.databinding.FragmentAddFundBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.ForAddFundBankDetailBottomSheetDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.CallBack;
import com.dalvitra.interfaces.IAddFundView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.FundHistoryDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.ScannerImageResponseDataModel;
import com.dalvitra.player.PlayerService;
import com.dalvitra.utils.FileUtil;
import com.dalvitra.utils.Utility;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddFundFragment extends Fragment implements IAddFundView {

    public FragmentAddFundBinding binding;
    AddFundPresenter presenter;
    Context context;
    Activity activity;
    /**
     * Path of the accepted screenshot; checkValidation treats a non-empty value as "attached".
     */
    private String selectedImg;
    /**
     * File built from the picked Uri; it is sent as the screenshot part by addFundApi and deleted
     * by deleteFiles after a successful submit.
     */
    private File selectedImgFile;
    /**
     * Set by selectImage and invoked from cropLauncher, so it must be assigned before any crop
     * result arrives.
     */
    private CallBack callBack;
    /**
     * Either "Camera" or "Gallery"; the permission callback reads it to pick the action to resume
     * and the permission to test for a rationale.
     */
    private String userChooseTask = "Camera";
    /**
     * Set true in selectImage, so a granted permission resumes an action only after the chooser
     * has been shown at least once.
     */
    boolean isShowAlertDialog = false;
    /**
     * Captured from the inputs in checkValidation and read later by addFundApi.
     */
    String amount, txnID;

    public AddFundFragment() {
        // Required empty public constructor
    }

    /**
     * Receives the UCrop result; only RESULT_OK with a non-null output Uri reaches callBack, so a
     * cancelled crop leaves the current selection unchanged.
     */
    private final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            callBack.setPhoto(resultUri);
                        }
                    }
                }
            });

    /**
     * Every crop writes to the same cropped_image.jpg in the cache directory, so each new crop
     * overwrites the previous output; default UCrop options are used.
     */
    private void startUCrop(Uri sourceUri) {
        Uri destinationUri = Uri.fromFile(new File(requireContext().getCacheDir(), "cropped_image.jpg"));
        UCrop.Options options = new UCrop.Options();

        Intent intent = UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .getIntent(requireContext());

        cropLauncher.launch(intent);
    }

    /**
     * On return from app settings the camera permission is checked again; if it is still missing
     * it is requested once more, and the boolean result is not used, so a granted permission does
     * not itself open the camera.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> checkCameraPermissions(activity)
    );

    /**
     * Shared by the camera and gallery permission requests; userChooseTask decides which action
     * follows a grant.
     */
    ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // Permission is granted. Continue the action or workflow in your
                    // app.
                    if (isShowAlertDialog) {
                        if (Objects.equals(userChooseTask, "Camera")) {
                            openCamera();
                        } else {
                            openGallery();
                        }
                    }

                } else {
                    // Permanently denied: send the user to the app settings
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Objects.equals(userChooseTask, "Camera") ? Manifest.permission.CAMERA : Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Reached when the system reports no rationale after a denial, which
                        // happens once the prompt will no longer be shown, so the user is sent to
                        // settings instead.
                        showAppSettingsAlert(activity, "Permission Required", "Open your phone settings to allow permission");
                    }
                }
            });

    /**
     * ACTION_IMAGE_CAPTURE without an output Uri returns a small bitmap in the "data" extra; it is
     * saved through Utility.compressAndSaveBitmap and the saved Uri is passed into the crop step.
     */
    ActivityResultLauncher<Intent> cameraImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == UCrop.REQUEST_CROP) {
                    if (result.getData() == null) {
                        throw new AssertionError();
                    }
                    final Uri resultUri = UCrop.getOutput(result.getData());
                    callBack.setPhoto(resultUri);
                }

                // Check if the result is OK and if there is data in the returned intent
                if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getExtras() != null) {
                    // Retrieve the bitmap from the returned intent
                    Bitmap bitmap = (Bitmap) result.getData().getExtras().get("data");

                    // A missing bitmap, for example when the camera app returns OK without extras
                    // data, ends here with a toast and nothing is cropped.
                    if (bitmap != null) {
                        try {
                            // Save the bitmap to storage and get the URI
                            Uri imageUri = Utility.compressAndSaveBitmap(context, bitmap);
                            // A null Uri from the save step is ignored silently, so no crop screen
                            // opens.
                            if (imageUri != null) {
                                // Start UCrop to allow the user to crop or adjust the image
                                startUCrop(imageUri);
                            }
                        } catch (IOException e) {
                            // If an error occurs while saving the image, show a toast with the error message
                            Toast.makeText(context, "Error saving image: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // If bitmap is null, show a toast indicating failure to capture the image
                        Toast.makeText(context, "Failed to capture image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
    );


    /**
     * Photo picker used by openGallery on Android 13 and later; the picked Uri, or null on cancel,
     * goes to selectGalleryImage.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::selectGalleryImage);

    ActivityResultLauncher<String> galleryImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::selectGalleryImage);

    /**
     * A null Uri means the user backed out of the picker, and it shows the same failure toast as
     * an error while starting the crop.
     */
    void selectGalleryImage(Uri uri) {
        if (uri != null) {
            try {
                // Let the user crop the selected image
                startUCrop(uri);
            } catch (Exception e) {
                Toast.makeText(context, "Failed to select image", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Failed to select image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The arguments bundle is empty and nothing in this class reads it.
     */
    public static AddFundFragment newInstance() {
        AddFundFragment fragment = new AddFundFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The presenter gets its view before the two requests are made, because their replies are
        // delivered to this fragment; context and activity both hold the host activity for later
        // use.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_add_fund, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new AddFundPresenter();
        presenter.setView(this);
        setListener();
        userProfile();
        getScannerImage();
        return binding.getRoot();
    }

    /**
     * Replaces the content area without adding a back stack entry for this change.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));
        binding.btnAddMoney.setOnClickListener(view -> checkValidation());

        // The image is only accepted when Utility.checkImageFileSize passes. selectedImg is set
        // only in that branch and cleared otherwise, and checkValidation uses it as the
        // "screenshot attached" gate.
        binding.clScreenshotContainer.setOnClickListener(view -> selectImage(activity, s -> {
            // selectedImgFile is replaced even when the size check fails; only selectedImg decides
            // whether the screenshot counts as attached.
            try {
                selectedImgFile = FileUtil.from(activity, s);
                if (Utility.checkImageFileSize(selectedImgFile)) {
                    selectedImg = s.getPath();
                    binding.tvFileSelected.setText("File selected");
                    binding.tvFileSelected.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
                    binding.tvFileSelected.setVisibility(View.VISIBLE);
                } else {
                    selectedImg = null;
                    binding.tvFileSelected.setText("No File selected");
                    binding.tvFileSelected.setTextColor(ContextCompat.getColor(context, R.color.darkGreenWithOpacity));
                    binding.tvFileSelected.setVisibility(View.VISIBLE);
                    // The dialog's Retry action is a no-op; the user must tap the container again
                    // to pick another image.
                    new CustomAlertDialog(activity, getResources().getString(R.string.imageSizeErrorMsg), "Retry", v -> {
                    });
                }
            } catch (Exception e) {
                // If building the file throws, selectedImg keeps its previous value and the label
                // is not updated.
                Log.e("Error", "Failed: " + e.getMessage(), e);
            }
        }));
    }

    /**
     * The profile reply is handled in onViewProfileSuccess; when offline only the network alert is
     * shown and the header keeps its layout defaults.
     */
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * The reply decides whether the form stays usable, see onScannerImageSuccess.
     */
    private void getScannerImage() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getScannerImage(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: screenshot, then amount, then
     * transaction id. For example, with no screenshot and an empty amount only the screenshot
     * message appears. Amount is checked only for emptiness, so "0" passes.
     */
    void checkValidation() {
        amount = Objects.requireNonNull(binding.etAmount.getText()).toString();
        txnID = Objects.requireNonNull(binding.etTransactionId.getText()).toString();

        if (TextUtils.isEmpty(selectedImg)) {
            new CustomToastNotification(activity, "Please Upload ScreenShot Of Payment Transfer");
        } else if (TextUtils.isEmpty(amount)) {
            binding.etAmount.requestFocus();
            new CustomToastNotification(activity, "Please Enter Amount");
        } else if (TextUtils.isEmpty(txnID)) {
            binding.etTransactionId.requestFocus();
            new CustomToastNotification(activity, "Please Enter Transaction Id");
        } else {
            addFundApi();
        }
    }

    /**
     * Builds a form with three parts, txnId, amount and the screenshot file under its own name;
     * any exception while building or sending is only logged, and the user sees nothing.
     */
    private void addFundApi() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            try {
                RequestBody requestBody;

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("txnId", txnID)
                        .addFormDataPart("amount", amount);
                builder.addFormDataPart("screenshot", selectedImgFile.getName(), RequestBody.create(selectedImgFile, MultipartBody.FORM));

                requestBody = builder.build();
                presenter.addFundApi(activity, requestBody, Utility.getHeader(activity), true);
            } catch (Exception e) {
                Log.e("Error", "Failed: " + e.getMessage(), e);
            }
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * A false status only notifies PlayerService.onFailed and shows no message; a null body is
     * ignored.
     */
    @Override
    public void onAddFundSuccess(BaseResponse body) {
        if (body != null) {
            if (body.isStatus()) {
                // The temporary screenshot file is removed only after a successful status, so a
                // failed request keeps it for a retry.
                deleteFiles();
                PlayerService.onSuccess(context);
                // Pressing Ok pops the activity's back stack to leave this screen.
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> requireActivity().getSupportFragmentManager().popBackStack());
            } else {
                PlayerService.onFailed(context);
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            // A null or empty AEPS value falls back to "₹ 0.00"; unlike the FundFragment header,
            // isStatus is not checked here.
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0.00");
            }
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    // Only the first whitespace-separated word is greeted, e.g. "first last"
                    // becomes "Hi, first !"; a name with a leading space yields an empty first
                    // word.
                    String[] words = body.getUser().getName().split("\\s+");
                    String firstWord = words[0];
                    binding.includeLayout.tvTabUserName.setText("Hi, " + firstWord + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }
        }
    }

    /**
     * Three outcomes: with account details and admin bank details the bottom sheet opens and
     * either shows the form or pops back; with account details but no bank details nothing
     * happens; without account details the form is hidden and an alert pops back on Ok.
     */
    @Override
    public void onScannerImageSuccess(ScannerImageResponseDataModel body) {
        if (body != null) {
            if (body.getAcountDet() != null) {
                if (body.getAdminbankDet() != null) {
                    new ForAddFundBankDetailBottomSheetDialog(activity, body.getAdminbankDet(),
                            view -> binding.clAddFund.setVisibility(View.VISIBLE),
                            view -> requireActivity().getSupportFragmentManager().popBackStack());
                }
            } else {
                binding.clAddFund.setVisibility(View.GONE);
                new CustomAlertDialog(activity,
                        "Please add your account details after adding the funds",
                        "Ok",
                        view -> requireActivity().getSupportFragmentManager().popBackStack());
            }
        }
    }

    @Override
    public void onFundHistorySuccess(FundHistoryDataModel body) {

    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts the request
     * and returns false, and the action continues in requestPermissionLauncher on a grant.
     */
    public boolean checkCameraPermissions(Activity context) {
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Below Android 13 the read-storage permission is needed for the content chooser; on 13 and
     * later it returns true without a request, since the photo picker needs no storage permission.
     */
    public boolean checkGalleryPermissions(Activity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Items are matched by comparing the chosen label with the camera and gallery resource
     * strings, so the two strings must differ.
     */
    public void selectImage(Activity context, CallBack callBack) {

        isShowAlertDialog = true;
        this.callBack = callBack;
        final CharSequence[] options = {context.getResources().getString(R.string.txt_camera), context.getResources().getString(R.string.txt_gallery)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.txt_selectoption));
        builder.setItems(options, (dialog, item) -> {

            if (options[item].equals(getResources().getString(R.string.txt_camera))) {
                userChooseTask = "Camera";
                if (checkCameraPermissions(context)) {
                    openCamera();
                }
            } else if (options[item].equals(getResources().getString(R.string.txt_gallery))) {
                userChooseTask = "Gallery";
                if (checkGalleryPermissions(context)) {
                    openGallery();
                }
            }
        });

        AlertDialog alertDialogSelectImage = builder.create();
        try {
            // Showing Alert Dialog
            alertDialogSelectImage.show();

            Typeface typeface  = ResourcesCompat.getFont(context, R.font.montserrat_medium);

            Button positiveButton = alertDialogSelectImage.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            positiveButton.setAllCaps(false);
            positiveButton.setTypeface(typeface);

            Button negativeButton = alertDialogSelectImage.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            negativeButton.setTypeface(typeface);
            negativeButton.setAllCaps(false);

        } catch (Exception e) {

            Log.e("Error", "Failed: " + e.getMessage(), e);

        }

    }

    /**
     * No output Uri is supplied, so the camera returns only the thumbnail bitmap that
     * cameraImageLauncher reads from the extras.
     */
    public void openCamera() {
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Launch the camera activity using registerForActivityResult
        cameraImageLauncher.launch(camera_intent);
    }


    public void openGallery() {
        // Photo picker on Android 13+, content chooser on older versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            galleryImageLauncher.launch("image/*");
        }
    }

    /**
     * Opens this package's app details page; on return settingsLauncher rechecks the camera
     * permission, even when the gallery was the chosen task.
     */
    public void showAppSettingsAlert(Activity activity, String title, String MSG) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(MSG);

        // On pressing Settings button
        alertDialog.setPositiveButton(activity.getString(R.string.txt_gps_btn), (dialog, which) -> {
            dialog.cancel();
            Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            settingsLauncher.launch(intent);
        });

        // On pressing cancel button
        alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls PlayerService.onStop whenever the view is torn down.
        PlayerService.onStop();
    }

    /**
     * Failures while deleting are swallowed and the result of delete is not checked.
     */
    void deleteFiles() {
        try {
            if (selectedImgFile != null && selectedImgFile.exists()) {
                selectedImgFile.delete();
            }
        } catch (Exception e) {
            Log.d("", "");
        }
    }


}
