/*
 * Callbacks for a view that receives a money-transfer result, a failed transfer and the user's
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.DmtTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IMoneyTransfer1View extends IView {
    void onMoneyTransferSuccess(DmtTransactionDataModel data);

    /**
     * Failure carries the same DmtTransactionDataModel type as success.
     */
    void onTransactionFailed(DmtTransactionDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
