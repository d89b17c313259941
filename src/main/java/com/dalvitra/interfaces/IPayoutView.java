/*
 * Callbacks for a view that receives the bank list, the BaseResponse of adding a bank, the payout
 * outcome and the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.PayoutBankListDataModel;
import com.dalvitra.models.PayoutTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IPayoutView extends IView {

    void onBankListSuccess(PayoutBankListDataModel data);

    void onAddBankSuccess(BaseResponse data);

    void onPayoutTransactionSuccess(PayoutTransactionDataModel data);

    /**
     * Failure carries the same PayoutTransactionDataModel type as success, so the outcome is told
     * apart only by which callback runs.
     */
    void onPayoutTransactionFailed(PayoutTransactionDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
