/*
 * Callbacks that deliver the user's profile and a recharge commission plan to an implementing
 * view.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.RechargeCommissionPlan;

public interface IRechargeCommissionPlanView extends IView{
    void onViewProfileSuccess(ProfileDataModel profileDataModel);
    void onCommissionPlanSuccess(RechargeCommissionPlan rechargeCommissionPlan);
}
