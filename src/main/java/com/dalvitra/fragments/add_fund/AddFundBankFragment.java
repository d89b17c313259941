/*
 * Collects bank account details and a proof screenshot, validates them, and uploads them as a
 * multipart form through AddBankAccountPresenter, which reports back through the
 * IAddBankAccountView callbacks. When the view is created it requests the user profile for the
 * header and the list of previously added banks. The screenshot passes through a chain of result
 * launchers: a Camera/Gallery dialog, a runtime permission check, the camera or picker, and then
 * UCrop, whose output Uri goes to the callback stored by selectImage. That callback copies the
 * image to a File and checks its size. checkValidation then requires selectedImg before addBankApi
 * sends selectedImgFile, and a successful save clears the form and reloads the bank list.
 */
package com.dalvitra.fragments.add_fund;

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
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.BankListAdapter;
import com.dalvitra.apipresenter.AddBankAccountPresenter;
import com.dalvitra.databinding.FragmentAddFundBankBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.CallBack;
import com.dalvitra.interfaces.IAddBankAccountView;
import com.dalvitra.models.AddBankAccountListDataModel;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.FileUtil;
import com.dalvitra.utils.Utility;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddFundBankFragment extends Fragment implements IAddBankAccountView {
    Activity activity;
    Context context;
    AddBankAccountPresenter presenter;
    /**
     * Filled from the text fields by checkValidation and read by addBankApi, so they only hold the
     * values from the last Save press.
     */
    String bankAccountHolderName, accountNumber, confirmAccountNumber, IFSCCode, bankName;
    public FragmentAddFundBankBinding binding;
    /**
     * Local copy of the cropped image made by FileUtil.from; it is the file actually uploaded, and
     * deleteFiles removes it from disk after a successful save.
     */
    File selectedImgFile;
    /**
     * Set on every selectImage call and read by cropLauncher and cameraImageLauncher, so a crop
     * result is always delivered to the most recently passed callback.
     */
    private CallBack callBack;
    /**
     * Non-null only after a picked image passed the size check; checkValidation uses it as the
     * "screenshot chosen" flag.
     */
    private String selectedImg;
    /**
     * Either "Camera" or "Gallery", set by the picker dialog; the permission callback uses it to
     * choose both the picker to open and the permission whose rationale is checked.
     */
    private String userChooseTask = "Camera";
    /**
     * Becomes true once selectImage has run, so a permission grant only opens a picker after the
     * user has opened the option dialog.
     */
    boolean isShowAlertDialog = false;
    /**
     * Like every launcher here, this is registered as a field initializer because
     * registerForActivityResult must be called before the fragment reaches the STARTED state.
     */
    private final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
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
     * Crops the given image into a fixed file name in the cache directory, so each crop overwrites
     * the previous output; the result arrives in cropLauncher.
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
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static AddFundBankFragment newInstance() {
        AddFundBankFragment fragment = new AddFundBankFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created before the listeners and presenter calls below, because all of
        // them read views through it.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_add_fund_bank, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new AddBankAccountPresenter();
        // The view must be attached before the two requests below, because their results come back
        // through this fragment's callbacks.
        presenter.setView(this);
        setListener();
        userProfile();
        getBankList();
        return binding.getRoot();
    }

    /**
     * Replaces the content of R.id.frameLayout without adding the transaction to the back stack.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));

        // Pops the activity's fragment back stack rather than the parent fragment manager's.
        binding.btnBack.setOnClickListener(view -> requireActivity().getSupportFragmentManager().popBackStack());
        binding.btnSave.setOnClickListener(view -> checkValidation());

        // The callback receives the cropped image Uri. The image is copied to a File first, and
        // selectedImg is assigned when the size check passes and cleared when it fails.
        // checkValidation gates on selectedImg, while the upload sends selectedImgFile.
        binding.rlScreenshotContainer.setOnClickListener(view -> selectImage(activity, uri -> {
            try {
                selectedImgFile = FileUtil.from(activity, uri);
                if (Utility.checkImageFileSize(selectedImgFile)) {
                    selectedImg = uri.getPath();
                    binding.tvFileSelected.setText("File selected");
                    binding.tvFileSelected.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
                    binding.tvFileSelected.setVisibility(View.VISIBLE);
                } else {
                    selectedImg = null;
                    binding.tvFileSelected.setText("No File selected");
                    binding.tvFileSelected.setTextColor(ContextCompat.getColor(context, R.color.darkGreenWithOpacity));
                    binding.tvFileSelected.setVisibility(View.VISIBLE);
                    new CustomAlertDialog(activity, getResources().getString(R.string.imageSizeErrorMsg), "Retry", v -> {
                    });
                }

            } catch (Exception e) {
                Log.e("Error", "Failed: " + e.getMessage(), e);
            }
        }));
    }

    /**
     * Loads the profile that fills the header (wallet amounts, notification count, greeting);
     * without a connection it only shows the network alert.
     */
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Fetches previously added bank accounts; it runs again after a successful save, once the user
     * presses Ok on the success dialog.
     */
    private void getBankList() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getBankList(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, focusing that field and
     * showing a toast; for example, "1234" against "123" fails the match check even though both
     * fields are filled. Values are not trimmed, so whitespace-only input counts as filled.
     */
    void checkValidation() {
        // requireNonNull throws if an EditText returns null text instead of falling through to the
        // empty checks.
        bankAccountHolderName = Objects.requireNonNull(binding.etAccountHolderName.getText()).toString();
        accountNumber = Objects.requireNonNull(binding.etAccountNumber.getText()).toString();
        confirmAccountNumber = Objects.requireNonNull(binding.etConfirmAccountNumber.getText()).toString();
        IFSCCode = Objects.requireNonNull(binding.etIFSECode.getText()).toString();
        bankName = Objects.requireNonNull(binding.etBankName.getText()).toString();
        if (TextUtils.isEmpty(bankAccountHolderName)) {
            binding.etAccountHolderName.requestFocus();
            new CustomToastNotification(activity, "Please Enter Account Holder Name");
        } else if (TextUtils.isEmpty(accountNumber)) {
            binding.etAccountNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter Account Number");
        } else if (TextUtils.isEmpty(confirmAccountNumber)) {
            binding.etConfirmAccountNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter Confirm Account Number");
        } else if (!accountNumber.equals(confirmAccountNumber)) {
            binding.etConfirmAccountNumber.requestFocus();
            new CustomToastNotification(activity, "Confirm Account Number Not Match");
        } else if (TextUtils.isEmpty(IFSCCode)) {
            binding.etIFSECode.requestFocus();
            new CustomToastNotification(activity, "Please Enter IFSC Code");
        } else if (TextUtils.isEmpty(bankName)) {
            binding.etBankName.requestFocus();
            new CustomToastNotification(activity, "Please Enter Bank Name");
        } else if (TextUtils.isEmpty(selectedImg)) {
            new CustomToastNotification(activity, "Please Upload ScreenShot Of Bank Proof");
        } else {
            addBankApi();
        }
    }

    /**
     * Builds a multipart form with five text parts and the screenshot file; selectedImgFile is set
     * whenever selectedImg is, because the pick callback assigns the file before it sets
     * selectedImg.
     */
    private void addBankApi() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            try {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                builder.addFormDataPart("name", bankAccountHolderName)
                        .addFormDataPart("account_number", accountNumber)
                        .addFormDataPart("confirm_account_number", confirmAccountNumber)
                        .addFormDataPart("ifsc_code", IFSCCode)
                        .addFormDataPart("bank_name", bankName);

                // The file part uses MultipartBody.FORM as its content type and the copied file's
                // own name as its filename.
                builder.addFormDataPart("screenshot", selectedImgFile.getName(), RequestBody.create(selectedImgFile, MultipartBody.FORM));

                RequestBody requestBody = builder.build();

                // Any exception while building the body is only logged, so no request is sent and
                // the user sees no message.
                presenter.addBankAccountApi(activity, requestBody, Utility.getHeader(activity), true);
            } catch (Exception e) {
                Log.e("Error", "Failed: " + e.getMessage(), e);
            }
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onAddBankSuccess(BaseResponse body) {
        // A null body is ignored with no message to the user.
        if (body != null) {
            if (body.isStatus()) {
                // The form is cleared at once, while the bank list is reloaded only when the
                // dialog's Ok is pressed.
                clearData();
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
                    getBankList();
                });
            } else {
                new CustomAlertDialog(activity, body.getMessage(), "Ok", view -> {
                });
            }
        }
    }

    /**
     * Resets every input and the file label, then deletes the uploaded copy; with selectedImg set
     * to null, the next save requires a fresh image pick.
     */
    void clearData() {
        binding.tvFileSelected.setText("No File Selected");
        binding.tvFileSelected.setTextColor(ContextCompat.getColor(context, R.color.darkGreenWithOpacity));
        binding.etAccountHolderName.setText("");
        binding.etAccountNumber.setText("");
        binding.etConfirmAccountNumber.setText("");
        binding.etIFSECode.setText("");
        binding.etBankName.setText("");
        binding.etAccountHolderName.clearFocus();
        binding.etAccountNumber.clearFocus();
        binding.etConfirmAccountNumber.clearFocus();
        binding.etIFSECode.clearFocus();
        binding.etBankName.clearFocus();
        selectedImg = null;
        deleteFiles();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            // An empty or null AEPS balance is shown as "₹ 0.00" instead of a bare currency sign.
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0.00");
            }

            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);

            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    String name = body.getUser().getName();
                    // Only the first whitespace-separated token is shown; "A B" gives "Hi, A !",
                    // while a name starting with whitespace yields an empty first token.
                    String[] nameParts = name.split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }
        }
    }

    @Override
    public void onBankListSuccess(AddBankAccountListDataModel body) {
        if (body != null) {
            // With a true status and an empty or null list, the two views keep whatever visibility
            // they already had; they are hidden only when the status is false.
            if (body.getStatus()) {
                if (body.getData() != null && !body.getData().isEmpty()) {
                    binding.tvPreviousRequest.setVisibility(View.VISIBLE);
                    binding.rvBankList.setVisibility(View.VISIBLE);
                    // A new adapter is built on every reload, replacing the previous list instead
                    // of updating it.
                    BankListAdapter adapter = new BankListAdapter(activity, body.getData());
                    binding.rvBankList.setItemAnimator(new DefaultItemAnimator());
                    binding.rvBankList.setNestedScrollingEnabled(false);
                    binding.rvBankList.setAdapter(adapter);
                }
            } else {
                binding.tvPreviousRequest.setVisibility(View.GONE);
                binding.rvBankList.setVisibility(View.GONE);
            }
        }
    }

    // Re-checks the camera permission after returning from the app settings screen
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> checkCameraPermissions(activity)
    );

    /**
     * Handles both camera and storage requests. On a grant it resumes the pending pick. On a
     * denial where no rationale should be shown, which after a request means the user blocked
     * further prompts, it offers the app settings screen.
     */
    ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    if (isShowAlertDialog) {
                        if (Objects.equals(userChooseTask, "Camera")) {
                            openCamera();
                        } else {
                            openGallery();
                        }
                    }
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Objects.equals(userChooseTask, "Camera") ? Manifest.permission.CAMERA : Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showAppSettingsAlert(activity, "Permission Required", "Open your phone settings to allow permission");
                    }
                }
            });

    /**
     * Returns true only when the permission is already granted; otherwise it launches the request
     * and returns false, leaving the pick to the launcher callback.
     */
    public boolean checkCameraPermissions(final Activity context) {
        int cameraPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            return false;
        } else {
            return true;
        }
    }

    /**
     * From API 33 the photo picker is used, which needs no storage permission, so it returns true
     * without asking; older versions request READ_EXTERNAL_STORAGE.
     */
    public boolean checkGalleryPermissions(final Activity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int readPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Stores the callback, then shows a two-item dialog; a tapped item is matched to its action by
     * comparing its text with the same string resources.
     */
    public void selectImage(Activity context, CallBack callBack) {
        isShowAlertDialog = true;
        this.callBack = callBack;
        final CharSequence[] options = {context.getResources().getString(R.string.txt_camera), context.getResources().getString(R.string.txt_gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getResources().getString(R.string.txt_selectoption));

        builder.setItems(options, (dialog, item) -> {
            // Both branches record the choice before the permission check, because a later grant
            // reads userChooseTask to decide which picker to open.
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
            alertDialogSelectImage.show();

            Typeface typeface = ResourcesCompat.getFont(context, R.font.montserrat_medium);

            // This builder adds neither button, so any exception here is logged and the already
            // shown dialog stays open.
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
     * No output Uri is passed, so the camera returns only a small thumbnail Bitmap in the "data"
     * extra, which cameraImageLauncher reads.
     */
    public void openCamera() {
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageLauncher.launch(camera_intent);
    }

    public void openGallery() {
        // API 33 and later use the system photo picker limited to images; older versions use
        // GetContent with an image MIME filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            galleryImageLauncher.launch("image/*");
        }
    }

    ActivityResultLauncher<Intent> cameraImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == UCrop.REQUEST_CROP) {
                    if (result.getData() == null) {
                        throw new AssertionError();
                    }
                    Uri resultUri = UCrop.getOutput(result.getData());
                    callBack.setPhoto(resultUri);
                }

                // Camera thumbnail: compress it, then hand it to the cropper
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Bundle extras = result.getData().getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.get("data");

                        if (bitmap != null) {
                            try {
                                Uri compressedImageUri = Utility.compressAndSaveBitmap(context, bitmap);
                                if (compressedImageUri != null) {
                                    startUCrop(compressedImageUri);
                                }
                            } catch (IOException e) {
                                Toast.makeText(context, "Error saving image: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Failed to capture image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

    /**
     * Both the photo picker and GetContent deliver a nullable Uri, so they share one handler.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::selectGalleryImage);

    ActivityResultLauncher<String> galleryImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::selectGalleryImage);

    /**
     * A null Uri, as when the user backs out of the picker, gets the same toast as a failure to
     * start the cropper.
     */
    void selectGalleryImage(Uri uri) {
        if (uri != null) {
            try {
                startUCrop(uri);
            } catch (Exception e) {
                Toast.makeText(context, "Failed to select image", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Failed to select image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The positive button opens this app's details page in system settings; the return is handled
     * by settingsLauncher.
     */
    public void showAppSettingsAlert(final Activity activity, final String title, final String MSG) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);


        alertDialog.setTitle(title);
        alertDialog.setMessage(MSG);

        alertDialog.setPositiveButton(activity.getString(R.string.txt_gps_btn), (dialog, which) -> {
            dialog.cancel();

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            settingsLauncher.launch(intent);
        });

        alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());


        alertDialog.show();
    }

    /**
     * Removes only the local copy made from the cropped image; the return value of delete is
     * ignored.
     */
    void deleteFiles() {
        try {
            if (selectedImgFile != null) {
                if (selectedImgFile.exists()) {
                    selectedImgFile.delete();
                }
            }
        } catch (Exception e) {
            Log.d("", "");
        }
    }
}
