/*
 * Loads the user info and the product list, and buys a product, for a view implementing
 * IProductView. Each method can show a progress dialog and enqueues its request on AppController's
 * 30-second client. In the callback it hides the dialog and routes the result: exactly 200 goes to
 * the view, 401 starts LoginActivity and finishes the current activity stack, and other codes show
 * the server's error text. A 422 on a purchase is parsed into ProductPurchaseDataModel so the view
 * can show a failed transaction. Network failures become a toast.
 */
package com.dalvitra.apipresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalvitra.R;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.apis.AppController;
import com.dalvitra.extra.CustomToastNotification;
import com.dalvitra.interfaces.IProductView;
import com.dalvitra.models.ProductListDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.utils.Utility;
import com.dalvitra.utils.Utils;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductServicePresenter extends BasePresenter<IProductView> {
    /**
     * The flow matches PayoutPresenter.getViewProfile step for step; only the view interface that
     * receives onViewProfileSuccess differs.
     */
    public void getViewProfile(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getUserInfo(headers).enqueue(new Callback<ProfileDataModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<ProfileDataModel> call, @NonNull Response<ProfileDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                // Success means exactly 200. A 204 passes isSuccessful but not this check and is
                // not 401. Its errorBody() is null, so the reply is dropped silently.
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onViewProfileSuccess(response.body());
                } else if (response.code() == 401) {
                    // The login screen is opened on HTTP 401. finishAffinity finishes this
                    // activity and the ones below it with the same affinity, so the user cannot
                    // navigate back into the unauthorized screen.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ProfileDataModel> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Same shape as getViewProfile against the product list endpoint. The body is forwarded to
     * onProductListSuccess without a null check.
     */
    public void getProductList(Activity context, HashMap<String, String> headers, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().getProductList(headers).enqueue(new Callback<ProductListDataModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<ProductListDataModel> call, @NonNull Response<ProductListDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onProductListSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            Utility.showErrorMessage(context, errorBodyString);
                        }
                    } catch (Exception e) {
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ProductListDataModel> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }

    /**
     * Buys a product with the caller's body. Unlike payoutTransactionApi, success needs exactly
     * 200 and the dialog is hidden before any branch, so every reply closes it.
     */
    public void productBuyApi(Activity context, HashMap<String, String> headers, RequestBody requestBody, boolean isProcess) {
        if (isProcess) Utils.showProgressDialog(context);
        AppController.getInstance().getApiInterfaceTimeOut30Sec().productBuyApi(headers, requestBody).enqueue(new Callback<ProductPurchaseDataModel>() {
            @Override
            public void onResponse(@NonNull Call<ProductPurchaseDataModel> call, @NonNull Response<ProductPurchaseDataModel> response) {
                if (isProcess) Utils.hideProgressDialog();
                if (response.isSuccessful() && response.code() == 200) {
                    getView().onSuccess(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finishAffinity();
                } else {
                    try (ResponseBody error = response.errorBody()) {
                        if (error != null) {
                            String errorBodyString = error.string();
                            // A 422 body is parsed into the success model. A non-null
                            // getProductPurchaseData() goes to onTransactionFailed, and anything
                            // else is shown as raw text. Empty text makes Gson return null and the
                            // getter call then throws, as does unparseable text. Both cases land
                            // in the catch below.
                            if (response.code() == 422) {
                                Gson gson = new Gson();
                                ProductPurchaseDataModel productPurchaseDataModel = gson.fromJson(errorBodyString, ProductPurchaseDataModel.class);
                                if (productPurchaseDataModel.getProductPurchaseData() != null) {
                                    getView().onTransactionFailed(productPurchaseDataModel);
                                } else {
                                    Utility.showErrorMessage(context, errorBodyString);
                                }
                            } else {
                                Utility.showErrorMessage(context, errorBodyString);
                            }
                        }
                    } catch (Exception e) {
                        // Reading, parsing or showing errors that throw are only logged, so the
                        // user gets no message on this path.
                        Log.e("JSONError", "Failed to parse JSON: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductPurchaseDataModel> call, @NonNull Throwable t) {
                if (isProcess) {
                    Utils.hideProgressDialog();
                }
                // A timeout shows the localized slow-internet text. Every other failure shows the
                // throwable's message, which may be null.
                if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    new CustomToastNotification(context, context.getString(R.string.msg_internet_seems_slow));
                } else {
                    new CustomToastNotification(context, t.getMessage());
                }
            }
        });
    }
}
