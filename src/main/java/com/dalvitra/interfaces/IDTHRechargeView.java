/*
 * Callbacks for a view that receives operators, a recharge result, a scratch-reward response, a
 * failed recharge and the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DTHOperatorDataModel;
import com.dalvitra.models.PayRechargeDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IDTHRechargeView extends IView {

    void onOperatorSuccess(DTHOperatorDataModel data);

    void onRechargeSuccess(PayRechargeDataModel data);

    void onScratchRewardSuccess(BaseResponse data);

    /**
     * Failure carries the same PayRechargeDataModel type as onRechargeSuccess.
     */
    void onTransactionFailed(PayRechargeDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
