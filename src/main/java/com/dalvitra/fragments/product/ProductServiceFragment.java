/*
 * Shows the product catalogue, lets the user search it by name, and runs a purchase whose result
 * goes to a receipt screen. When the view is created, the fragment registers itself with the
 * presenter and requests the profile and the product list. The presenter then calls back
 * onViewProfileSuccess, onProductListSuccess, onSuccess or onTransactionFailed. A product tap
 * records selectedIndex and checks the wallet balance taken from the profile. It then opens a
 * review sheet and an MPIN sheet, and confirming the MPIN sheet posts the buy request. The
 * purchase result is stored in transferData and passed, together with the selected product, to
 * ProductTransactionFragment in a Bundle.
 */
package com.dalvitra.fragments.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.adapter.ProductAdapter;
import com.dalvitra.apipresenter.ProductServicePresenter;
import com.dalvitra.databinding.FragmentProductBinding;
import com.dalvitra.extra.CommonMPINVerificationBottomSheetDialog;
import com.dalvitra.extra.CustomAlertDialog;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.extra.NetworkAlertUtility;
import com.dalvitra.extra.ProductReviewBottomSheetDialog;
import com.dalvitra.fragments.NotificationFragment;
import com.dalvitra.interfaces.IProductView;
import com.dalvitra.models.ProductListDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductServiceFragment extends Fragment implements IProductView {

    public FragmentProductBinding binding;
    Context context;
    Activity activity;
    ProductServicePresenter presenter;
    ProductAdapter adapter;
    /**
     * Latest text in the search field. Filtering waits for the keyboard action, except that
     * clearing the field restores the full list at once.
     */
    String searchKey = "";
    /**
     * Position of the tapped product in productsList, not in the adapter's possibly filtered list;
     * productBuyApi and navigateToTxnScreen both read it.
     */
    int selectedIndex = 0;
    /**
     * Wallet balance text from the profile response. It stays "0.00" until that response arrives,
     * so a product tap before then shows the zero-balance toast.
     */
    String walletAmount = "0.00";
    /**
     * Full, unfiltered list from the last successful list response; it is null until such a
     * response arrives.
     */
    List<ProductListDataModel.ProductListData> productsList;
    /**
     * Purchase result shown on the receipt. onSuccess or onTransactionFailed sets it before
     * navigating.
     */
    ProductPurchaseDataModel.ProductPurchaseData transferData;

    public static ProductServiceFragment newInstance() {
        ProductServiceFragment fragment = new ProductServiceFragment();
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
        // Inflates without attaching to the container. The listeners and requests below depend on
        // binding, context and presenter being set first.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_product, container, false));
        context = getActivity();
        activity = getActivity();
        presenter = new ProductServicePresenter();
        // Registers this fragment as the callback target before either request is issued.
        presenter.setView(this);
        setListener();
        // Both requests go out without waiting for each other. If the list arrives first,
        // walletAmount still reads "0.00" until the profile arrives.
        userProfile();
        getProductList();
        return binding.getRoot();
    }

    void navigateTransactionScreen(){
        // Define the JSON String
        String jsonString = "{\n" +
                "  \"status\": true,\n" +
                "  \"message\": \"Product Purchased Successfully\",\n" +
                "  \"data\": {\n" +
                "    \"date\": \"2024-10-15 14:04:11\",\n" +
                "    \"name\": \"Sample User\",\n" +
                "    \"txnid\": \"TXNPRD3880533664\",\n" +
                "    \"status\": \"success\",\n" +
                "    \"item\": \"Back Pannel\",\n" +
                "    \"support\": \"sasa\",\n" +
                "    \"amounts\": \"1\"\n" +
                "  }\n" +
                "}";

        try {
            // Create a JSONObject from the JSON String
            JSONObject jsonObject = new JSONObject(jsonString);

            // Extract the "data" object
            JSONObject dataObject = jsonObject.getJSONObject("data");

            // Create an instance of ProductPurchaseDataModel.ProductPurchaseData and populate it
            transferData = new ProductPurchaseDataModel.ProductPurchaseData(
                    dataObject.getString("date"),
                    dataObject.getString("name"),
                    dataObject.getString("txnid"),
                    dataObject.getString("status"),
                    dataObject.getString("item"),
                    dataObject.getString("support"),
                    dataObject.getString("amounts")
            );

            navigateToTxnScreen();
        } catch (JSONException e) {
            // Log detailed error message with exception details
            Log.e("Error", "Failed: " + e.getMessage(), e);
        }
    }

    void setListener() {
        // Opens the drawer only when the host is DashboardActivity; under any other activity the
        // tap does nothing.
        binding.includeLayout.ivMenu.setOnClickListener(v -> {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).openDrawer();
            }
        });
        // Replaces this screen in frameLayout without adding a back stack entry.
        binding.includeLayout.notificationFrame.setOnClickListener(v -> loadFragment(new NotificationFragment()));
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKey = s.toString();
                // While the user types, only an empty text triggers filtering, which restores the
                // full list; non-empty text waits for the keyboard action.
                if (searchKey.isEmpty()) {
                    filterList(searchKey);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Done and Search both submit. Returning true consumes the action, while false leaves
            // other actions such as Next to their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utility.hideKeyboardFromActivity(activity);
                // An empty key is skipped here because onTextChanged has already restored the full
                // list.
                if(!searchKey.isEmpty()) {
                    filterList(searchKey);
                }
                return true;
            }
            return false;
        });
    }

    void productBuyApi() {
        if (NetworkAlertUtility.isInternetConnection(activity)) {
            // Sends the selected product's id as a multipart form field, so selectedIndex must
            // already point into productsList.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("product_id", String.valueOf(productsList.get(selectedIndex).getId()))
                    .build();
            presenter.productBuyApi(activity, Utility.getHeader(activity), requestBody, true);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(activity);
        }
    }

    private void userProfile() {
        if (NetworkAlertUtility.isInternetConnection(context)) {
            presenter.getViewProfile(activity, Utility.getHeader(context), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(context);
        }
    }

    private void getProductList() {
        if (NetworkAlertUtility.isInternetConnection(context)) {
            presenter.getProductList(activity, Utility.getHeader(context), false);
        } else {
            NetworkAlertUtility.showNetworkFailureAlert(context);
        }
    }

    void showBottomSheet(){
        // In this file, the sheet's confirm callback is the only caller of productBuyApi; the
        // product tap handler opens this sheet from the review sheet.
        new CommonMPINVerificationBottomSheetDialog(context, v -> {
            productBuyApi();
        });
    }

    void navigateToTxnScreen() {
        // Navigates only when a purchase result is present. The bundle keys must match the ones
        // ProductTransactionFragment reads, and the list item is taken from selectedIndex.
        if (transferData != null) {
            Bundle b = new Bundle();
            b.putSerializable("KEY_MODEL_PRODUCT_TRANSACTION", transferData);
            b.putSerializable("KEY_MODEL_PRODUCT_LIST_ITEM_DATA", productsList.get(selectedIndex));
            ProductTransactionFragment fragment = new ProductTransactionFragment();
            fragment.setArguments(b);
            loadFragment(fragment);
        }
    }

    /**
     * Matches names by case-insensitive substring. For example, "BAT" keeps "Battery Pack" and
     * "Acid bath". With no match the list is hidden and the adapter keeps its previous data, while
     * an empty text shows the whole productsList.
     */
    public void filterList(String text) {
        if(!text.isEmpty()) {
            ArrayList<ProductListDataModel.ProductListData> filteredList = new ArrayList<>();
            for (ProductListDataModel.ProductListData item : productsList) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            if (filteredList.isEmpty()) {
                binding.rvProductList.setVisibility(View.GONE);
            } else {
                binding.rvProductList.setVisibility(View.VISIBLE);
                adapter.setDataList(filteredList);

            }
        }else{
            binding.rvProductList.setVisibility(View.VISIBLE);
            adapter.setDataList(productsList);
        }
    }

    /**
     * Replaces the content of frameLayout without addToBackStack, so Back does not return to this
     * list.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    @Override
    public void onSuccess(ProductPurchaseDataModel body) {
        // Only a true status that carries data navigates, and a true status without data does
        // nothing. A false status shows the server message with a Retry button whose handler does
        // nothing more.
        if (body != null) {
            if (body.isStatus()) {
                if (body.getProductPurchaseData() != null) {
                    transferData = body.getProductPurchaseData();
                    navigateToTxnScreen();
                }
            } else {
                new CustomAlertDialog(activity,
                        body.getMessage(),
                        "Retry", v -> {
                });
            }
        }
    }

    @Override
    public void onViewProfileSuccess(ProfileDataModel body) {
        // The header updates only when the status is true; a missing or empty AEPS wallet shows "₹
        // 0".
        if (body != null && body.isStatus()) {
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                binding.includeLayout.tvAepsAmount.setText("₹ " + body.getAepsWallet());
            } else {
                binding.includeLayout.tvAepsAmount.setText("₹ 0");
            }
            String count = String.valueOf(body.getNotCount());
            binding.includeLayout.notificationCount.setText(count);
            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    String name = body.getUser().getName();
                    // Greets the user with the first whitespace-separated word, so "Sample User"
                    // gives "Hi, Sample !". A name with leading whitespace yields an empty first
                    // part.
                    String[] parts = name.split("\\s+");
                    binding.includeLayout.tvTabUserName.setText("Hi, " + parts[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    // Kept for the balance check on product tap as well as displayed.
                    walletAmount = body.getUser().getWallet_balance();
                    binding.includeLayout.tvWalletAmount.setText("₹ " + walletAmount);
                }
            }
        }
    }

    @Override
    public void onProductListSuccess(ProductListDataModel body) {
        if (body != null) {
            if (body.isStatus()) {
                if (body.getProductListData() != null && !body.getProductListData().isEmpty()) {
                    // Keeps the full list so that later filtering and index lookups see every
                    // product, while the adapter may show only a subset.
                    productsList = body.getProductListData();
                    adapter = new ProductAdapter(activity, body.getProductListData(), position -> {
                        // Maps the adapter position back to productsList, since after filtering
                        // the two positions differ. For example, if only the third product is
                        // shown, position 0 maps to index 2.
                        selectedIndex = productsList.indexOf(adapter.getItem(position));
                        // Compared as text, so only the exact string "0.00" counts as empty; "0"
                        // or "0.0" go on to the price check.
                        if (walletAmount.equalsIgnoreCase("0.00")) {
                            new CustomToastNotification(activity, "Your wallet balance is 0.");
                        } else {
                            // A product without a total price gets no response to the tap.
                            if (productsList.get(selectedIndex).getTotalPrice() != null) {
                                // Utility.checkWalletAmount decides whether the balance covers the
                                // price. On true the review sheet opens, and confirming it opens
                                // the MPIN sheet.
                                if (!Utility.checkWalletAmount(walletAmount, productsList.get(selectedIndex).getTotalPrice())) {
                                    new CustomToastNotification(activity, "Your wallet balance is insufficient.");
                                } else {
                                    // show review sheet, then MPIN verification
                                    new ProductReviewBottomSheetDialog(activity, productsList.get(selectedIndex), v -> {
                                     showBottomSheet();
                                    });
                                }
                            }
                        }
                    });
                    // The search field is shown only once a non-empty list has loaded.
                    binding.rvProductList.setVisibility(View.VISIBLE);
                    binding.tilSearch.setVisibility(View.VISIBLE);
                    binding.rvProductList.setItemAnimator(new DefaultItemAnimator());
                    binding.rvProductList.setNestedScrollingEnabled(false);
                    binding.rvProductList.setAdapter(adapter);
                } else {
                    // Empty or missing data only shows a dialog, leaving productsList and adapter
                    // as they were.
                    new CustomAlertDialog(activity,
                            "Data Not Found",
                            "Ok", v -> {
                    });
                }
            } else {
                new CustomAlertDialog(activity,
                        body.getMessage(),
                        "Retry", v -> {
                });
            }
        }
    }

    @Override
    public void onTransactionFailed(ProductPurchaseDataModel body) {
        // A failed purchase still opens the receipt when the response carries purchase data, and
        // the receipt's status check then picks the failure style. Otherwise only the message is
        // shown.
        if (body != null) {
            if (body.getProductPurchaseData() != null) {
                transferData = body.getProductPurchaseData();
                navigateToTxnScreen();
            } else if (body.getMessage() != null) {
                new CustomAlertDialog(activity, body.getMessage(), "Retry", v -> {
                });
            }
        }
    }
}
