/*
 * Runs the same amount-to-payment-page flow and layout as the UPI add-fund screen, but here the
 * embedded page may ask for location and its redirects are watched. Geolocation prompts are
 * granted only to origins that match the payment URL or the app website by scheme, host and port.
 * When the page moves to the website's login path, the WebView is blanked and hidden, the amount
 * form returns, and the profile is fetched again so the header shows fresh balances. No back-press
 * callback is registered, so system back is not routed into the WebView's history.
 */
package com.dalvitra.fragments.add_fund_upi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.AddFundUpiPresenter;
import com.dalvitra.constant.AppConstants;
import com.dalvitra.databinding.FragmentAddFundUpiBinding;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IAddFundUPIView;
import com.dalvitra.models.AddFundUpiDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FundUPIRequestFragment extends Fragment implements IAddFundUPIView {

    Context context;
    Activity activity;
    public FragmentAddFundUpiBinding binding;
    /**
     * Text of the amount field captured by checkValidation and read by addFundUPIApi, so
     * validation must run before the request is built.
     */
    String amount;
    AddFundUpiPresenter presenter;


    public static FundUPIRequestFragment newInstance() {
        FundUPIRequestFragment fragment = new FundUPIRequestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the add-fund UPI layout, so the same views (amount field, button row, WebView)
        // are driven here.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_add_fund_upi, container, false));

        context = getActivity();
        activity = getActivity();

        presenter = new AddFundUpiPresenter();
        presenter.setView(FundUPIRequestFragment.this);

        setListener();
        userProfile();
        return binding.getRoot();
    }


    private void loadFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }


    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(view -> {
            // The drawer opens only when the host is DashboardActivity; in any other host the
            // click does nothing.
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });

        binding.includeLayout.notificationFrame.setOnClickListener(view ->
                loadFragment(new NotificationFragment())
        );


        // Pops the activity's fragment manager, not the parent manager that loadFragment uses;
        // with an empty back stack nothing happens.
        binding.btnBack.setOnClickListener(view ->
                requireActivity().getSupportFragmentManager().popBackStack()
        );

        binding.btnSave.setOnClickListener(view ->
                checkValidation()
        );
    }


    // TODO: Check validation
    void checkValidation() {
        // getText must be non-null, so a null Editable throws here instead of counting as empty.
        amount = Objects.requireNonNull(binding.etAmount.getText()).toString();

        // Only emptiness is checked; any non-empty text is sent as the amount.
        if (TextUtils.isEmpty(amount)) {
            binding.etAmount.requestFocus();
            new CustomToastNotification(activity, "Please Enter Amount");
        } else {
            addFundUPIApi();
        }
    }

    // TODO: Add Fund Amount
    private void addFundUPIApi() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            try {
                // Sends a multipart form with the single part "amount", plus headers from
                // Utility.getHeader.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("amount", amount);
                RequestBody requestBody = builder.build();

                presenter.addAmountUpiApi(activity, requestBody, Utility.getHeader(activity), true);
            } catch (Exception e) {
                Log.e("Error", "Failed: " + e.getMessage(), e);
            }
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    // TODO: User Profile
    private void userProfile() {
        // Also called again after the login redirect, so the header's balances and notification
        // count are refreshed after a payment attempt.
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }


    @Override
    public void onViewProfileSuccess(ProfileDataModel data) {
        if (data != null) {
            // TODO: For AEPS Wallet Balance
            if (data.getAepsWallet() != null && !data.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + data.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0.00");
            }

            String notification = String.valueOf(data.getNotCount());
            binding.includeLayout.notificationCount.setText(notification);

            if (data.getUser() != null) {
                if (data.getUser().getName() != null) {
                    String name = data.getUser().getName().split("\\s+")[0];
                    binding.includeLayout.tvTabUserName.setText("Hi, " + name + " !");
                }
                if (data.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + data.getUser().getWallet_balance());
                }
            }
        }
    }

    @Override
    public void onAddAmountSuccess(AddFundUpiDataModel data) {
        // Success with a payment URL hides the form and opens the page, and success without data
        // or URL does nothing. Failure with a message shows the form again with a dialog whose OK
        // handler is empty.
        if (data != null) {
            if (data.getStatus()) {
                if (data.getData() != null) {
                    if (data.getData().getPaymentUrl() != null) {
                        hideInputFiled();
                        loadWebView(data.getData().getPaymentUrl());
                    }
                }
            } else {
                if (data.getMessage() != null) {
                    showInputFiled();
                    new CustomAlertDialog(activity, data.getMessage(), "Ok", view -> {
                    });
                }
            }
        }
    }

    // TODO: Load in webView
    void loadWebView(String url) {
        binding.webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Location is enabled in the settings, but each request still goes through the prompt
        // handler below, which decides per origin.
        webSettings.setGeolocationEnabled(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Allow geolocation permission for the payment page and the app website only
                boolean allowed = isSameOrigin(origin, url) || isSameOrigin(origin, AppConstants.websiteUrl);
                // Here url is the payment URL passed to loadWebView. The last argument, false,
                // means the decision is not retained, so the page is asked again on its next
                // location request.
                callback.invoke(origin, allowed, false);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Navigation starts before the check, so every link, the login page included,
                // begins loading here; the about:blank load below then replaces it.
                view.loadUrl(request.getUrl().toString());

                // TODO: Monitor redirect URL
                String url = request.getUrl().toString();
                Log.d("url...", url);
                // Matched by substring, so any URL that contains the website URL followed by
                // "/login", with any query after it, triggers the reset.
                if (url.contains(AppConstants.websiteUrl + "/login")) {
                    // Blanking before hiding keeps the login page from staying loaded in the
                    // hidden WebView; then the form returns and userProfile refreshes the header.
                    binding.webView.loadUrl("about:blank");
                    binding.webView.setVisibility(View.GONE);
                    showInputFiled();
                    userProfile();
                    return true;
                }
                // Both branches return true, so the WebView never handles a navigation by itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload fires for failures of any resource, not only the main page, so a
                // failed subresource also raises a toast.
                new CustomToastNotification(requireContext(), "Failed to load: " + error.getDescription());
            }
        });
        binding.webView.loadUrl(url);
    }

    private static boolean isSameOrigin(String origin, String pageUrl) {
        // A null origin or page URL counts as no match, which denies the location request.
        if (origin == null || pageUrl == null) {
            return false;
        }
        Uri a = Uri.parse(origin);
        Uri b = Uri.parse(pageUrl);
        // Scheme and host are compared ignoring case, and ports must be equal. getPort gives -1
        // when no port is written, so an https origin with no port matches an https page URL on
        // the same host with any path, but the same origin written with :443 does not (443 against
        // -1).
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    // TODO: Hide Input Filed
    void hideInputFiled() {
        // Hides the amount field and button row while the payment page is shown; showInputFiled
        // brings them back after a failure or the login redirect.
        binding.tilAmount.setVisibility(View.GONE);
        binding.llBtn.setVisibility(View.GONE);
    }

    // TODO: ShowInputFiled
    void showInputFiled() {
        binding.tilAmount.setVisibility(View.VISIBLE);
        binding.llBtn.setVisibility(View.VISIBLE);
    }
}
