/*
 * Shows the receipt for a product purchase built from two Bundle entries, the purchase result and
 * the purchased product. From it the user can download the receipt as a PDF or return home.
 * onCreateView reads the arguments, fills in the receipt, wires the buttons and requests the
 * profile, whose callback updates the header. The result status chooses success or failure text,
 * colours and PlayerService call, and PlayerService.onStop runs when the view is destroyed.
 */
package com.dalvitra.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.apipresenter.UserDetailPresenter;
import com.dalvitra.databinding.FragmentProductTransactionBinding;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IUserDetailView;
import com.dalvitra.models.ProductListDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.player.PlayerService;
import com.dalvitra.utils.GeneratePdf;
import com.dalvitra.utils.PermissionCaller;
import com.dalvitra.utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;

public class ProductTransactionFragment extends Fragment implements IUserDetailView {

    public FragmentProductTransactionBinding binding;
    Context context;
    Activity activity;
    UserDetailPresenter presenter;
    ProductPurchaseDataModel.ProductPurchaseData transactionData;
    ProductListDataModel.ProductListData productListData;
    boolean onCLickAction = false;
    /**
     * Title handed to GeneratePdf with each download.
     */
    String pdfTitle = "Product";
    File pdfFile = null;
    /**
     * The host activity's bottom navigation; the Go to home button selects its home item.
     */
    private BottomNavigationView bottomNavigationView;

    public static ProductTransactionFragment newInstance() {
        ProductTransactionFragment fragment = new ProductTransactionFragment();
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
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_product_transaction, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new UserDetailPresenter();
        presenter.setView(this);
        // Arguments are required, and without them view creation fails with AssertionError. The
        // keys must match those written by ProductServiceFragment.navigateToTxnScreen.
        if (getArguments() == null) {
            throw new AssertionError();
        }
        transactionData = (ProductPurchaseDataModel.ProductPurchaseData) getArguments().getSerializable("KEY_MODEL_PRODUCT_TRANSACTION");
        productListData = (ProductListDataModel.ProductListData) getArguments().getSerializable("KEY_MODEL_PRODUCT_LIST_ITEM_DATA");

        // Looked up in the host activity, so the host layout must contain bottomNavigationView.
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView);
        setData();
        setListener();
        userProfile();
        return binding.getRoot();
    }

    void setData() {
        if (transactionData != null) {
            // Any status containing "success" counts as success, matched case-sensitively, so
            // "Success" is shown as failed.
            if (transactionData.getStatus().contains("success")) {
                PlayerService.onSuccess(context);
                binding.tvStatus.setText(getString(R.string.payment_successful));
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
                binding.tvTotalAmount.setTextColor(ContextCompat.getColor(context, R.color.color00B400));
            } else {
                PlayerService.onFailed(context);
                binding.tvStatus.setText(getString(R.string.payment_failed));
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
                binding.tvTotalAmount.setTextColor(ContextCompat.getColor(context, R.color.colorE71322));
            }

            binding.cvDownloadView.setVisibility(View.VISIBLE);
            binding.tvProductName.setText(transactionData.getItem());
            binding.tvTransactionId.setText("Transaction: " + transactionData.getTxnid());
            // Reformats the response date. If that comes back empty, the code falls back to
            // Utility.transactionDateConvert() with no argument, and if both are empty the date
            // text stays unset.
            if (!Utility.transactionResponseDateConvert(transactionData.getDate()).isEmpty()) {
                binding.tvDate.setText("Date: " + Utility.transactionResponseDateConvert(transactionData.getDate()));
            } else {
                if (!Utility.transactionDateConvert().isEmpty()) {
                    binding.tvDate.setText("Date: " + Utility.transactionDateConvert());
                }
            }
            binding.tvProductValue.setText(transactionData.getItem());
            // Amounts come from the product rather than the purchase result, with ".00" appended:
            // a price of 250 shows "250.00 /-".
            binding.tvPriceValue.setText(productListData.getPrice() + ".00 /-");
            binding.tvDiscountValue.setText(productListData.getDiscount() + ".00 /-");
            binding.tvTotalAmount.setText("₹ " + productListData.getTotalPrice() + ".00");
        } else {
            // Without purchase data only the download card is hidden, and the other fields keep
            // their layout defaults.
            binding.cvDownloadView.setVisibility(View.GONE);
        }
    }

    void setListener() {
        binding.includeLayout.ivMenu.setOnClickListener(v -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        binding.includeLayout.notificationFrame.setOnClickListener(v -> loadFragment(new NotificationFragment()));
        binding.btnGoToHome.setOnClickListener(v -> {
            // Clears the whole back stack inclusively, then switches the bottom navigation to
            // home.
            if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            bottomNavigationView.setSelectedItemId(R.id.nav_home);
        });
        binding.btnDownload.setOnClickListener(v -> {
            // The flag blocks repeated taps while a PDF is generated. It is cleared once the tap
            // is handled, whether or not a file comes back.
            if (!onCLickAction) {
                onCLickAction = true;
                // No file is generated without storage permission, and this handler does not ask
                // for it.
                if (PermissionCaller.hasStoragePermission(activity)) {
                    pdfFile = GeneratePdf.generateProductPDF(activity, pdfTitle, transactionData, productListData, "DOWNLOAD");
                }
                onCLickAction = false;
            }
        });
    }

    private void loadFragment(Fragment fragment) {
        // Unlike the list screen's loadFragment, this clears the back stack before replacing.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getParentFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // Unlike the list screen, this does not check the status; a missing or empty AEPS wallet
        // shows "₹ 0.00".
        if (body != null) {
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
                    String[] parts = name.split("\\s+");
                    // Same first-word greeting as the list screen, so "Sample User" gives "Hi,
                    // Sample !".
                    binding.includeLayout.tvTabUserName.setText("Hi, " + parts[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    binding.includeLayout.tvWalletAmount.setText("₹ " + body.getUser().getWallet_balance());
                }
            }
        }
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            presenter.getViewProfile(activity, Utility.getHeader(activity), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the PlayerService success or failure call made in setData, and runs whenever
        // the receipt view is torn down.
        PlayerService.onStop();
    }
}
