/*
 * Callbacks for a view that receives verified banks, the payout transaction outcome and the user's
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.Payout2VerifyBankDataModel;
import com.dalvitra.models.PayoutTransactionDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IPayout2SendMoneyView extends IView {

    void onBankListSuccess(Payout2VerifyBankDataModel data);

    void onPayoutTransactionSuccess(PayoutTransactionDataModel data);

    /**
     * Failure carries the same PayoutTransactionDataModel type as onPayoutTransactionSuccess.
     */
    void onPayoutTransactionFailed(PayoutTransactionDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
