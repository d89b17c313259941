/*
 * Drives the profile screen: onCreateView binds the layout, makes this fragment the IProfileView
 * of a new ProfilePresenter and at once requests support contact data and the user profile. The
 * presenter reports back through the success callbacks. These fill the header views and store the
 * WhatsApp number that a later tap reads. Row taps do one of four things: swap a child screen into
 * the host's frameLayout, switch the bottom navigation tab, share the installed APK through a
 * chooser, or confirm logout or account deletion. Logout and deletion end with a dialog that sends
 * the user to LoginActivity.
 */
package com.dalvitra.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apipresenter.ProfilePresenter;
import com.dalvitra.databinding.FragmentProfileBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomLogoutAlertDialog;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IProfileView;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;

public class ProfileFragment extends Fragment implements IProfileView {
    FragmentProfileBinding binding;
    Activity activity;
    private BottomNavigationView bottomNavigationView;
    ProfilePresenter profilePresenter;
    StorageUtil storageUtil;
    /**
     * Set when a share starts and cleared on both the success and failure paths of shareApk, so
     * the share row accepts a new tap afterwards.
     */
    boolean isShareApk = false;
    /**
     * Empty until onSuccess receives a non-null mobile number; while it is empty the WhatsApp row
     * ignores taps.
     */
    String whatsAppNumber = "";

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching (false) because the fragment manager attaches the returned
        // root itself.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_profile, container, false));
        activity = getActivity();
        profilePresenter = new ProfilePresenter();
        // The view must be set before getSupportData below fires requests, since the presenter
        // delivers results through this fragment.
        profilePresenter.setView(this);
        storageUtil = StorageUtil.getInstance(activity);
        // Looked up on the host activity, not in this layout; the complaint row needs it, so the
        // host must contain this id.
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView);

        setListener();
        getSupportData();
        return binding.getRoot();
    }

    private void setListener() {
        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));

        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();  // Open the navigation drawer
            }
        });

        binding.clPersonalInformation.setOnClickListener(view -> loadFragment(new PersonalInfoFragment()));

        binding.clCertificate.setOnClickListener(view -> loadFragment(new CertificateFragment()));

        binding.clIdentifyCard.setOnClickListener(view -> loadFragment(new IdCardFragment()));

        // Ignore repeated taps while a share is in progress
        binding.clShare.setOnClickListener(view -> {
            if (!isShareApk) {
                isShareApk = true;
                shareApk();
            }
        });

        binding.clRewards.setOnClickListener(view -> loadFragment(new RewardsFragment()));

        binding.clWhatsApp.setOnClickListener(view -> {
            if (!whatsAppNumber.isEmpty()) {
                // The stored number becomes the phone query parameter of a WhatsApp send link,
                // opened with ACTION_VIEW.
                String url = "https://api.whatsapp.com/send?phone=" + whatsAppNumber;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Selecting the support item hands the complaint flow to that bottom-navigation tab
        // instead of pushing a fragment from here.
        binding.clComplaint.setOnClickListener(view -> bottomNavigationView.setSelectedItemId(R.id.support));

        binding.clLogout.setOnClickListener(view -> new CustomLogoutAlertDialog(activity, "Are You Sure You Went To Logout ?", view1 -> logoutApi()));
        binding.clDelete.setOnClickListener(view -> new CustomLogoutAlertDialog(getActivity(), "Are You Sure You Went To Delete Your Account ?", view1 -> deleteApi()));
    }

    private void shareApk() {
        try {
            // sourceDir is the path of the installed base APK; requireNonNull turns a missing
            // applicationInfo into an exception handled by the catch below.
            String apkPath = Objects.requireNonNull(requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).applicationInfo).sourceDir;
            // The copy goes into the app's internal files directory so FileProvider can serve it;
            // an earlier copy with the same name is overwritten.
            File destFile = new File(requireContext().getFilesDir(), requireContext().getResources().getString(R.string.app_name) + ".apk");
            copyFile(new File(apkPath), destFile);

            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared for the app, otherwise getUriForFile throws and the catch resets the flag.
            Uri apkUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", destFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/vnd.android.package-archive");
            shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share APK"));
            isShareApk = false;
        } catch (Exception e) {
            // Any failure in lookup, copy, URI creation or starting the chooser is swallowed; only
            // the guard flag is reset so the row works again.
            isShareApk = false;
        }
    }

    /**
     * Streams source into dest in 1024-byte chunks after truncating dest; e.g. a 2500-byte file
     * takes reads of 1024, 1024 and 452 bytes before read returns -1 and the loop ends. Both
     * streams close through try-with-resources even if a write throws.
     */
    private static void copyFile(File source, File dest) throws Exception {
        try (InputStream in = source.toURI().toURL().openStream()) {
            try (FileOutputStream out = new FileOutputStream(dest)) {

                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            }
        }
    }

    /**
     * Sends two independent requests whose results arrive in onSuccess and onViewProfileSuccess;
     * without connectivity neither is sent and only the network alert shows.
     */
    private void getSupportData() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            profilePresenter.getSupportData(activity, Utility.getHeader(activity), false);
            profilePresenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void logoutApi() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            profilePresenter.logoutApi(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void deleteApi() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            profilePresenter.deleteAccountApi(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    /**
     * Replaces whatever fills the host's frameLayout and records the transaction under the name
     * "Profile", so Back pops the child screen and shows this fragment again.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .addToBackStack("Profile")
                .commit();
    }

    @Override
    public void onSuccess(CommonSupportResponseDataModel body) {
        // The number is kept only when every level of the response is present; otherwise the
        // previous value stays, which is empty at first.
        if (body != null && body.getData() != null) {
            if (body.getData().getMobile() != null) {
                whatsAppNumber = body.getData().getMobile();
            }
        }
    }

    @Override
    public void onFailed(CommonSupportResponseDataModel body) {

    }

    @Override
    public void onLogOutSuccess(BaseResponse body) {
        // With a null body or message no dialog appears and the user stays signed in here. The
        // dialog button clears the Glide cache and opens LoginActivity. finishAffinity then closes
        // this activity and the ones below it with the same affinity, so Back cannot return to
        // these screens.
        if (body != null) {
            if (body.getMessage() != null) {
                new CustomAlertDialog(getActivity(), body.getMessage(), "Ok", view -> {
                    Utility.clearGlideCache(activity);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    activity.finishAffinity();
                });
            }
        }
    }

    @Override
    public void onDeleteSuccess(BaseResponse body) {
        // Same exit path as logout; a null message shows nothing and leaves the user on this
        // screen.
        if (body.getMessage() != null) {
            new CustomAlertDialog(getActivity(), body.getMessage(), "Ok", view -> {
                Utility.clearGlideCache(activity);
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                activity.finishAffinity();
            });
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    // Splits on runs of whitespace and greets by the first piece, e.g. "First
                    // Middle Last" becomes "Hi, First !".
                    String[] nameParts = body.getUser().getName().split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + nameParts[0] + " !");
                }

                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }

            // A missing or empty AEPS balance is shown as zero rather than leaving the layout's
            // default text.
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0");
            }

            // The badge is written even for a zero count, e.g. 0 shows "0".
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
        }
    }
}
