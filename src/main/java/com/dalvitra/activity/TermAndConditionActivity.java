/*
 * Shows either the terms and conditions or the privacy policy as HTML text. The choice depends on
 * the stored SCREEN_TYPE value, and the layout depends on the IS_SIGN_UP_SCREEN flag. onCreate
 * registers this activity as the presenter's view and then starts the requests. The presenter
 * answers through onSuccess for the page text and through onViewProfileSuccess for the header.
 * SCREEN_TYPE is read once when the content is requested and again when it is rendered, so the
 * title and the text match the request only while that stored value stays the same.
 */
package com.dalvitra.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvitra.R;
import com.dalvitra.apipresenter.SupportPresenter;
import com.dalvitra.databinding.ActivityTermandConditionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.interfaces.ISupportView;
import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.storage.StorageUtil;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;

public class TermAndConditionActivity extends BaseActivity implements ISupportView {
    Context context;
    Activity activity;
    ActivityTermandConditionBinding binding;
    StorageUtil storageUtil;

    /**
     * Runs the support API calls and reports each result back through the ISupportView callbacks
     * of this activity.
     */
    SupportPresenter supportPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(TermAndConditionActivity.this, R.layout.activity_termand_condition);
        activity = TermAndConditionActivity.this;
        context = TermAndConditionActivity.this;
        storageUtil = StorageUtil.getInstance(this);
        supportPresenter = new SupportPresenter();
        // The view must be registered before any request below starts, since responses are
        // delivered to it.
        supportPresenter.setView(this);

        // Initialize the included layout
        View includeLayout = findViewById(R.id.includeLayout);

        // Handle the display based on where this page came from
        if(storageUtil.getBoolean("IS_SIGN_UP_SCREEN")){
            // On the sign-up path the header with wallet and notification data is hidden, and no
            // profile request is made.
            includeLayout.setVisibility(View.GONE);

            // Set status bar color white
            Utils.setStatusBarColor(activity, getResources().getColor(R.color.white,null));
        }else{
            // On every other path the header is shown and then filled by onViewProfileSuccess.
            includeLayout.setVisibility(View.VISIBLE);

            // Call user profile api
            userProfile();

            // Set status bar color to app color
            Utils.setStatusBarColor(activity, getResources().getColor(R.color.app_color,null));
        }

        // Load the page content
        if(storageUtil.getString("SCREEN_TYPE").equals("TERM")){
            // Only an exact "TERM" value loads the terms; any other value, including an empty one,
            // falls through to the privacy policy.
            getTermConditionData();
        }else{
            getPrivacyData();
        }
    }


    // Method to get user profile
    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // The profile request fills only the header. It passes false as its last flag, where
            // both content requests pass true.
            supportPresenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            // Without a connection an alert is shown, and the header keeps its layout defaults.
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void getPrivacyData() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            supportPresenter.getPrivacyPolicyInfo(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void getTermConditionData() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            supportPresenter.getTermsConditionInfo(activity, Utility.getHeader(activity), true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    // Handle API response
    @Override
    public void onSuccess(CommonSupportResponseDataModel body) {
        // The title and body are picked from the stored SCREEN_TYPE, not from which request was
        // sent. A false status leaves both views unchanged.
        if (body != null) {
            if (body.getStatus()) {
                if(storageUtil.getString("SCREEN_TYPE").equals("TERM")){
                    binding.tvTitle.setText("Terms & Conditions");
                    // Server HTML is turned into styled text; legacy mode separates block elements
                    // with two newlines.
                    Spanned formattedText = HtmlCompat.fromHtml(body.getData().getTermsCondition(), HtmlCompat.FROM_HTML_MODE_LEGACY);
                    binding.tvDescription.setText(formattedText);
                }else{
                    binding.tvTitle.setText("Privacy Policy");
                    Spanned formattedText = HtmlCompat.fromHtml(body.getData().getPrivacyPolicy(), HtmlCompat.FROM_HTML_MODE_LEGACY);
                    binding.tvDescription.setText(formattedText);
                }
            }
        }
    }

    /**
     * Failure responses cause no change on screen.
     */
    @Override
    public void onFailed(CommonSupportResponseDataModel body) {

    }

    // Show the user profile data
    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        if (body != null) {
            // A null or empty AEPS wallet value falls back to "₹ 0.00" instead of a blank amount.
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0.00");
            }

            // Set notification count
            String getNotificationCount = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(getNotificationCount);

            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    // Only the first word of the name is shown, e.g. "First Last" becomes "Hi,
                    // First !".
                    String[] parts = body.getUser().getName().split("\\s+");  // Split by whitespace
                    binding.includeLayout.tvTabUserName.setText("Hi, " + parts[0] + " !");
                }
                // When the balance is null the wallet view keeps whatever text it already had.
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return null;
    }
}
