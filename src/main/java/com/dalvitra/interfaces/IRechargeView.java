/*
 * Declares the recharge-screen callbacks for the operator list, operator details, plans, profile,
 * recharge result and scratch reward. onRechargeSuccess and onTransactionFailed both take a
 * PayRechargeDataModel. The implementer therefore learns the outcome from which method is called,
 * not from the model's type.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.OperatorDataListModel;
import com.dalvitra.models.OperatorDataModel;
import com.dalvitra.models.PayRechargeDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.RechargePlanDataModel;

public interface IRechargeView extends IView {
    void onOperatorListSuccess(OperatorDataListModel operatorDataListModel);

    void onOperatorDataSuccess(OperatorDataModel operatorDataModel);

    void onOperatorPlanSuccess(RechargePlanDataModel rechargePlanDataModel);

    void onViewProfileSuccess(ProfileDataModel profileDataModel);

    void onRechargeSuccess(PayRechargeDataModel payRechargeDataModel);

    void onTransactionFailed(PayRechargeDataModel payRechargeDataModel);
    void onScratchRewardSuccess(BaseResponse baseResponse);

}
