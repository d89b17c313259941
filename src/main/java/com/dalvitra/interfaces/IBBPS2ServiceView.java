/*
 * Callback contract for a view that receives bill-payment data: service list, operators, fetched
 * bills, payment result, a product purchase and the profile. Operators and bills use the BBPS2
 * model types, while the service list and payment response share the models of BBPSServiceView.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BBPS2BillFetchDataModel;
import com.dalvitra.models.BBPS2ServiceOperatorDataModel;
import com.dalvitra.models.BBPSPaymentResponseDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.ProductPurchaseDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IBBPS2ServiceView extends IView {
    void onBBPSServiceListSuccess(BBPSServiceListDataModel data);

    void onBBPSServiceOperatorSuccess(BBPS2ServiceOperatorDataModel data);

    void onBBPSServiceBillsSuccess(BBPS2BillFetchDataModel data);

    void onBBPSPaymentSuccess(BBPSPaymentResponseDataModel data);

    void onSuccess(ProductPurchaseDataModel data);

    /**
     * Failure receives the same model type as onBBPSPaymentSuccess.
     */
    void onTransactionFailed(BBPSPaymentResponseDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
