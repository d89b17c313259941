/*
 * Callback contract for a view that receives bill-payment results as model objects: service list,
 * operators, operator fields, fetched bills, payment result, a product purchase and the user
 * profile. The interface fixes no order among these calls; each hands over one model type.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BBPSFetchBillDataModel;
import com.dalvitra.models.BBPSPaymentResponseDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSServiceOperatorDataModel;
import com.dalvitra.models.BBPSServiceOperatorFieldsDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface BBPSServiceView extends IView {
    void onBBPSServiceListSuccess(BBPSServiceListDataModel data);

    void onBBPSServiceOperatorSuccess(BBPSServiceOperatorDataModel data);

    void onBBPSServiceOperatorFieldsSuccess(BBPSServiceOperatorFieldsDataModel data);

    void onBBPSServiceBillsSuccess(BBPSFetchBillDataModel data);

    void onBBPSPaymentSuccess(BBPSPaymentResponseDataModel data);

    void onSuccess(ProductPurchaseDataModel data);

    /**
     * Failure receives the same BBPSPaymentResponseDataModel type as onBBPSPaymentSuccess, so one
     * model type carries both outcomes.
     */
    void onTransactionFailed(BBPSPaymentResponseDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
