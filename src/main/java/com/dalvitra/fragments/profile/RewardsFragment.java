/*
 * Shows the referral rewards screen: onCreateView binds the layout, makes this fragment the
 * IRewardView of a new RewardPresenter, fills the header from locally stored values and requests
 * reward data. The presenter's onSuccess callback reveals the reward panel and stores the referral
 * code. Copying and inviting stay inactive until that code arrives.
 */
package com.dalvitra.fragments.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.RewardPresenter;
import com.dalvitra.databinding.FragmentRewardsBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IRewardView;
import com.dalvitra.models.RewardsListDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;

public class RewardsFragment extends Fragment implements IRewardView {
    public FragmentRewardsBinding binding;
    Context context;
    Activity activity;
    private RewardPresenter presenter;
    /**
     * Stays empty until onSuccess sets it together with the displayed code, so copyData and
     * shareData do nothing before then.
     */
    private String referralCode = "";

    public static RewardsFragment newInstance() {
        RewardsFragment fragment = new RewardsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_rewards, container, false));
        // Both fields hold the same host activity; setData and copyData use context, while the
        // network calls use activity.
        context = getActivity();
        activity = getActivity();
        presenter = new RewardPresenter();
        presenter.setView(this);
        setListener();
        // Stored values are shown first, so the header is filled without waiting for the network
        // response.
        setData();
        getRewardData();
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    void setData() {
        StorageUtil storageUtil = StorageUtil.getInstance(context);
        String userName = storageUtil.getString("USER_NAME");
        // The greeting is replaced only when a name was stored; the notification count below is
        // written unconditionally.
        if (!userName.isEmpty()) {
            binding.includeLayout.tvTabUserName.setText("Hi, " + userName);
        }

        String count = storageUtil.getString("APP_NOTIFICATION_COUNT");
        binding.includeLayout.notificationCount.setText(count);
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();  // Open the navigation drawer
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view -> loadFragment(new NotificationFragment()));

        // Pops the activity's own fragment manager, not the parent manager that loadFragment uses.
        binding.tvGoBack.setOnClickListener(view -> requireActivity().getSupportFragmentManager().popBackStack());

        binding.btnInvite.setOnClickListener(view -> shareData());

        binding.llCopyCode.setOnClickListener(view -> copyData());
    }

    private void getRewardData() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getRewardData(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    void copyData() {
        if (!referralCode.isEmpty()) {
            // Copies the text shown in the view, which onSuccess set to the same value as
            // referralCode.
            String text = (String) binding.tvCopyReferralCodeValue.getText();
            ClipData clipData = ClipData.newPlainText("text", text);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clipData);
        }
    }

    void shareData() {
        if (!referralCode.isEmpty()) {
            // Combines the app name and the referral code with a fixed store link into one
            // plain-text message, offered through a system chooser with no title.
            String shareCode = getResources().getString(R.string.app_name) + "\n\n" +
                    "Hi, I am using this app\n" +
                    "Join now using my referral code: " + referralCode + "!\n" +
                    "Sign up here:\n" +
                    "https://play.google.com/store" + "\n" +
                    "and enjoy rewards!";

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareCode);
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(RewardsListDataModel body) {
        if (body != null) {
            // A false status hides the whole reward panel; a true status shows it and applies
            // whichever of title and code are present.
            if (body.isStatus()) {
                binding.rlRewardData.setVisibility(View.VISIBLE);
                if (body.getReferralTitle() != null && !body.getReferralTitle().isEmpty()) {
                    // Only the first referral title entry is displayed; an empty list leaves the
                    // message text as it was.
                    binding.tvOtherAndRewardsMsg.setText(body.getReferralTitle().get(0).getValue());
                }
                if (body.getReferralCode() != null) {
                    binding.tvCopyReferralCodeValue.setText(body.getReferralCode());
                    referralCode = body.getReferralCode();
                }
            } else {
                binding.rlRewardData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the profile screen's version, this replace adds no back-stack entry, so popping does
     * not bring the rewards screen back.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }
}
