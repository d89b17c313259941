/*
 * Declares the callbacks an implementing view receives for profile, product list and purchase
 * results. A failed transaction arrives with the same purchase model as a successful one.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.ProductListDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IProductView extends IView {
    void onViewProfileSuccess(ProfileDataModel profileDataModel);

    void onProductListSuccess(ProductListDataModel productListDataModel);

    void onSuccess(ProductPurchaseDataModel productPurchaseDataModel);

    void onTransactionFailed(ProductPurchaseDataModel productPurchaseDataModel);
}
