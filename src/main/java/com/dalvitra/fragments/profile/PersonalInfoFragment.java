/*
 * Shows the signed-in user's profile, lets the user edit and submit it, and lets them replace the
 * profile photo. When the view is created, the presenter fetches the profile and
 * onViewProfileSuccess fills the form. Save runs checkValidation, which copies the fields into
 * shared strings; callSubmitProfileDataApi then sends them as a multipart form. For a photo,
 * selectImage stores a CallBack, then the chosen picker or camera runs behind a permission check.
 * The image goes through UCrop, and the cropped Uri comes back to that CallBack, which checks the
 * size, previews the image and uploads it through callUpdateProfileApi.
 */
package com.dalvitra.fragments.profile;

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
import android.text.InputType;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.EditProfilePresenter;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.FragmentPersonalInfoBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.CallBack;
import com.dalvitra.interfaces.IEditProfileView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.FileUtil;
import com.dalvitra.utils.ImageLoadInView;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoFragment extends Fragment implements IEditProfileView {

    // Result code returned when a UCrop result arrives through the camera launcher
    private static final int RESULT_CROP_IMAGE = 69;

    /**
     * Set in onCreateView and null before it; every view update and listener goes through this
     * binding.
     */
    FragmentPersonalInfoBinding binding;

    /**
     * Both are captured in onCreateView and used as the host for presenter calls, dialogs, toasts
     * and permission checks.
     */
    Context context;
    Activity activity;

    EditProfilePresenter presenter;
    /**
     * Set by onViewProfileSuccess and read by callSubmitProfileDataApi, which adds the "address"
     * part only when it is true.
     */
    Boolean isAddressAvailable = false;
    /**
     * Flipped on every end-icon click; while it is false, the next click reveals the MPIN.
     */
    Boolean showPassword = false;

    /**
     * checkValidation fills these from the form before callSubmitProfileDataApi reads them;
     * onEditProfileDataSuccess reads mpin afterwards.
     */
    private String fullName = "";
    private String email = "";
    private String mobile = "";
    private String address = "";
    private String mpin = "";

    StorageUtil storageUtil;

    /**
     * Set only after an image passes the size check; the file is the one uploaded and then deleted
     * once the server reports success.
     */
    private Uri profileImageUri = null;
    File profileImageFile;
    /**
     * Holds "Camera" or "Gallery". The permission callback uses it to pick which picker to reopen
     * and which permission's rationale to query.
     */
    private String userChooseTask = "Camera";
    /**
     * Assigned by selectImage and called by both crop paths, so selectImage must run before any
     * picker or camera launch.
     */
    private CallBack callBack;

    /**
     * Set true only in selectImage; a granted permission continues to a picker only once this is
     * set.
     */
    boolean isShowAlertDialog = false;



    /**
     * Receives UCrop's result. On RESULT_OK with an output Uri, the cropped image goes to
     * callBack; cancelled or empty results are dropped with no message.
     */
    private final ActivityResultLauncher<Intent> cropLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            callBack.setPhoto(resultUri); // Pass the cropped image to callback
                        }
                    }
                }
            });

    private void startUCrop(Uri sourceUri) {
        // Uses a fixed name in the cache directory, so each crop overwrites the previous output
        // file.
        Uri destinationUri = Uri.fromFile(new File(requireContext().getCacheDir(), "cropped_image.jpg"));

        UCrop.Options options = new UCrop.Options();

        Intent intent = UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .getIntent(requireContext());

        cropLauncher.launch(intent);
    }


    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Runs on return from the settings screen whatever the result, and checks the
                // camera permission again; if it is still missing, that call launches a new
                // request.
                checkCameraPermissions(activity);
            });

    /**
     * Handles two result codes: a crop result marked by RESULT_CROP_IMAGE, and RESULT_OK from
     * ACTION_IMAGE_CAPTURE carrying a thumbnail bitmap.
     */
    ActivityResultLauncher<Intent> cameraImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {

                if (result.getResultCode()==RESULT_CROP_IMAGE) {
                    // A crop result with no Intent data throws AssertionError instead of being
                    // skipped.
                    if (result.getData()==null) throw new AssertionError();
                    Uri resultUri = UCrop.getOutput(result.getData());
                    callBack.setPhoto(resultUri);

                }

                // Without EXTRA_OUTPUT, the camera returns only a small bitmap under the "data"
                // extra; it is saved to a Uri so that UCrop can read it.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (result.getData() != null && result.getData().getExtras() != null) {
                        Bitmap photo = (Bitmap) result.getData().getExtras().get("data");
                        if (photo != null) {
                            try {
                                Uri photoUri = Utility.compressAndSaveBitmap(context, photo);
                                // A null Uri ends the flow silently; only an IOException produces
                                // a toast.
                                if (photoUri != null) {
                                    startUCrop(photoUri);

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
     * Photo picker used on API 33 and above; like the GetContent launcher, it hands its Uri to
     * selectGalleryImage.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::selectGalleryImage);

    /**
     * Shared by the camera and gallery requests. A grant resumes the action stored in
     * userChooseTask. A denial where the system no longer shows a rationale (typically "don't ask
     * again") sends the user toward app settings instead.
     */
    ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    // Permission is granted. Continue the action
                    if (isShowAlertDialog) {
                        if (Objects.equals(userChooseTask, "Camera")) {
                            openCamera();
                        } else {
                            openGallery();
                        }
                    }

                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Objects.equals(userChooseTask, "Camera") ? Manifest.permission.CAMERA : Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showAppSettingsAlert(activity, "Permission Required", "Open your phone settings to allow permission");
                }
            });


    ActivityResultLauncher<String> galleryImageLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::selectGalleryImage);

    void selectGalleryImage(Uri uri) {
        // A null Uri means the picker returned nothing, for example on cancel, and gets the same
        // toast as a crop launch failure.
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
     * Attaches an empty Bundle; the fragment reads no arguments.
     */
    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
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

        // Inflates the layout and then binds the existing view, instead of inflating through
        // DataBindingUtil.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_personal_info, container, false));
        context = getContext();
        activity = getActivity();
        presenter = new EditProfilePresenter();
        // The view must be set before any presenter call, so that the results come back to this
        // fragment's IEditProfileView methods.
        presenter.setView(this);
        storageUtil = StorageUtil.getInstance(context);

        setListener();
        userProfile();
        return binding.getRoot();
    }

    private void userProfile() {

        // Fetches only when online; otherwise a network alert is shown and the form stays empty.
        // The result arrives in onViewProfileSuccess.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    void setListener() {

        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            // The drawer opens only when the host is DashboardActivity; any other host ignores the
            // tap.
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        binding.includeLayout.notificationFrame.setOnClickListener(view -> {
            loadFragment(new NotificationFragment());

        });

        // back btn
        binding.btnBack.setOnClickListener(view -> requireActivity().getSupportFragmentManager().popBackStack());

        //Save Profile data
        binding.btnSave.setOnClickListener(view -> checkValidation());

        // mpin number view
        binding.tilMpinNumber.setEndIconOnClickListener(view -> {
            // Switching the input type changes masking. The cursor is then moved to the end
            // because changing the type resets the selection.
            if (showPassword) {
                binding.etMPIN.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                binding.tilMpinNumber.setEndIconDrawable(R.drawable.visibility_off);
            } else {
                binding.etMPIN.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                binding.tilMpinNumber.setEndIconDrawable(R.drawable.visibility);
            }
            binding.etMPIN.setSelection(binding.etMPIN.length()); // Move the cursor to the end of text
            showPassword = !showPassword;
        });

        //Click to add profile image
        binding.imgAddProfile.setOnClickListener(view -> {
            // The cropped Uri is copied to a File and size-checked. If it passes, it is previewed
            // and uploaded at once; an oversize image only shows a retry dialog. Any exception is
            // logged with no message to the user.
            selectImage(activity, imageUri -> {
                try {
                    profileImageFile  = FileUtil.from(activity, imageUri);
                    if (Utils.checkImageFileSize(profileImageFile)) {
                        profileImageUri = imageUri;
                        ImageLoadInView.setProfileImageUri(activity, binding.imgProfile, profileImageUri);
                        callUpdateProfileApi();
                    } else {
                        new CustomAlertDialog(activity, getResources().getString(R.string.imageSizeErrorMsg), "Retry", v -> {
                        });
                    }
                } catch (Exception e) {
                    Log.e("Error", "Failed: " + e.getMessage(), e);
                }

            });
        });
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

    // Update profile image
    @Override
    public void onEditProfileImageSuccess(BaseResponse body) {
        // The local image copy is deleted only when status is true; the server message is shown in
        // either case.
        if (body != null) {
            if (body.isStatus()) {
                deleteFiles();
            }
            new CustomToastNotification(activity, body.getMessage());
        }
    }

    /**
     * Removes the copied image file; a failed or thrown delete is ignored.
     */
    void deleteFiles() {
        try {
            if (profileImageFile != null && profileImageFile.exists()) {
                profileImageFile.delete();
            }
        } catch (Exception e) {
            Log.d("", "");
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {

        if (body != null) {
            // A null or empty AEPS wallet value shows "₹ 0.00"; otherwise the raw string is
            // prefixed with the rupee sign.
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0.00");
            }
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);


            if (body.getUser() != null) {
                if(body.getUser().getMpin() != null){
                    binding.etMPIN.setText(body.getUser().getMpin());
                }
                if (body.getUser().getName() != null) {
                    // Splits on runs of whitespace and uses the first part as the greeting: "First
                    // Last" gives "Hi, First!". Leading whitespace makes the first part empty.
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + "!");
                    binding.etFirstName.setText(body.getUser().getName());
                    binding.tvUserName.setText(nameParts[0]);
                }
                if (body.getUser().getMobile() != null) {
                    binding.etMobileNumber.setText(body.getUser().getMobile());
                }
                if (body.getUser().getEmail() != null) {
                    binding.etEmail.setText(body.getUser().getEmail());
                    binding.tvEmailId.setText(body.getUser().getEmail());
                }
                // The address field is shown only when both the address object and its
                // user_address are non-null; isAddressAvailable mirrors this so submit knows
                // whether to send it.
                if (body.getUser().getAddress() != null) {
                    if (body.getUser().getAddress().getUser_address() != null) {
                        isAddressAvailable = true;
                        binding.tilAddress.setVisibility(View.VISIBLE);
                        binding.etAddress.setText(body.getUser().getAddress().getUser_address());
                    } else {
                        isAddressAvailable = false;
                        binding.tilAddress.setVisibility(View.GONE);
                    }
                } else {
                    isAddressAvailable = false;
                    binding.tilAddress.setVisibility(View.GONE);
                }
                if (body.getUser().getProfile() != null) {
                    // The profile value is a path appended to AppConstants.websiteUrl; the
                    // placeholder stays until Glide finishes loading.
                    Glide.with(context).load(AppConstants.websiteUrl + body.getUser().getProfile())
                            .placeholder(R.drawable.placeholder_profile_icon).into(binding.imgProfile);
                }

                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText(body.getUser().getWallet_balance());
                }
            }
        }
    }

    @Override
    public void onEditProfileDataSuccess(BaseResponse body) {
        if (body != null) {
            // Stores the submitted MPIN locally whenever a response body arrives; the body's
            // status is not checked first.
            if(!mpin.isEmpty()){
                storageUtil.saveMpin(mpin);
            }
            new CustomAlertDialog(activity, body.getMessage(), "Ok", v -> {
            });
        }
    }

    /**
     * Reads all five fields into the shared strings, then checks them in order and stops at the
     * first failure, focusing that field. Only minimum lengths are enforced: a mobile of "98765"
     * (5 chars) fails, while an 11-character one passes. The address is never validated.
     */
    private void checkValidation() {

        fullName = Objects.requireNonNull(binding.etFirstName.getText()).toString();
        email = Objects.requireNonNull(binding.etEmail.getText()).toString();
        mobile = Objects.requireNonNull(binding.etMobileNumber.getText()).toString();
        mpin = Objects.requireNonNull(binding.etMPIN.getText()).toString();
        // The address is read even when its field is hidden; it is sent only if
        // isAddressAvailable.
        address = Objects.requireNonNull(binding.etAddress.getText()).toString();


        if (TextUtils.isEmpty(fullName)) {
            binding.etFirstName.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.pleaseEnterYourFullName));

        } else if (TextUtils.isEmpty(email)) {
            binding.etEmail.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_email));

        } else if (!Utils.isValidEmail(email)) {
            binding.etEmail.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_valid_email));

        } else if (TextUtils.isEmpty(mobile)) {
            binding.etMobileNumber.requestFocus();
            new CustomToastNotification(activity, getResources().getString(R.string.please_enter_mobile_number));

        } else if (mobile.length() < 10) {
            binding.etMobileNumber.requestFocus();
            new CustomToastNotification(activity, "Please Enter 10 digit Mobile Number");
        } else if (TextUtils.isEmpty(mpin)) {
            binding.etMPIN.requestFocus();
            new CustomToastNotification(activity, "Please Enter MPIN");
        } else if (mpin.length() < 6) {
            binding.etMPIN.requestFocus();
            new CustomToastNotification(activity, "Please Enter 6 digit MPIN");
        } else {
            callSubmitProfileDataApi();
        }
    }

    // Update Profile Data
    public void callSubmitProfileDataApi() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // Builds a multipart form from the strings that checkValidation just set, so this
            // method relies on running after that check.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("name", fullName)
                    .addFormDataPart("email", email)
                    .addFormDataPart("mobile", mobile)
                    .addFormDataPart("mpin", mpin);

            if (isAddressAvailable) {
                builder.addFormDataPart("address", address);
            }
            RequestBody requestBody = builder.build();
            presenter.updateProfileData(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    // Update profile Image api call
    public void callUpdateProfileApi() {

        if (NetworkAlertUtility.isInternetConnection(activity)) {
            MultipartBody.Part uploadedFile = null;
            if (profileImageFile != null) {
                try {
                    uploadedFile = MultipartBody.Part.createFormData("user_profile_img",
                            Utility.getFileName(activity, Uri.fromFile(profileImageFile)),
                            RequestBody.create(profileImageFile,
                                    MediaType.parse("image/*")));
                } catch (Exception e) {
                    Log.e("Error", "Failed: " + e.getMessage(), e);
                }
            }

            presenter.updateProfileImage(activity, Utility.getHeader(activity), uploadedFile);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(context);
        }

    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts the request and
     * returns false, and the picker is opened later from requestPermissionLauncher's callback.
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

    public boolean checkGalleryPermissions(Activity context) {
        // Below API 33, gallery access needs READ_EXTERNAL_STORAGE. On 33 and above it returns
        // true at once, because the photo picker needs no permission.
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

    public void selectImage(final Activity context, CallBack callBack) {

        // Both assignments happen before the dialog shows, so the permission and crop callbacks
        // see the current request.
        isShowAlertDialog = true;

        this.callBack = callBack;

        final CharSequence[] options = {context.getResources().getString(R.string.txt_camera), context.getResources().getString(R.string.txt_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Set a title for alert dialog

        builder.setTitle(context.getResources().getString(R.string.txt_selectoption));

        builder.setItems(options, (dialog, item) -> {

            // The tapped item is identified by comparing its label text with the same string
            // resources used to build the options.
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

        // Create the AlertDialog
        AlertDialog alertDialogSelectImage = builder.create();

        // Buttons are styled only after show(), because the dialog creates its buttons then; any
        // failure is logged and the dialog stays up.
        try {

            alertDialogSelectImage.show();

            Typeface montserratMediumTV = ResourcesCompat.getFont(context, R.font.montserrat_medium);

            Button positiveButton = alertDialogSelectImage.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            positiveButton.setAllCaps(false);
            positiveButton.setTypeface(montserratMediumTV);
            Button negativeButton = alertDialogSelectImage.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            negativeButton.setTypeface(montserratMediumTV);
            negativeButton.setAllCaps(false);
        } catch (Exception e) {
            Log.e("Error", "Failed: " + e.getMessage(), e);
        }

    }

    public void openCamera() {
        // No EXTRA_OUTPUT is set, so cameraImageLauncher receives only the thumbnail bitmap in the
        // result extras.
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageLauncher.launch(camera_intent);
    }

    public void openGallery() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } else {
            galleryImageLauncher.launch("image/*");
        }
    }

    public void showAppSettingsAlert(final Activity activity, String title, String MSG) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        alertDialog.setTitle(title);
        alertDialog.setMessage(MSG);
        // Opens this package's app-details screen through settingsLauncher, so returning from
        // settings triggers a new camera permission check.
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

}
