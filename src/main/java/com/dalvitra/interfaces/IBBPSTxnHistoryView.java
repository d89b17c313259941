/*
 * Callbacks for a view that receives bill-payment transaction history, the service list it can be
 * filtered against, and the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSTransactionHistoryDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IBBPSTxnHistoryView extends IView {
    void onTxnHistorySuccess(BBPSTransactionHistoryDataModel data);

    void onBBPSServiceListSuccess(BBPSServiceListDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
