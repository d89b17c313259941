/*
 * Callbacks for a view that receives a commission plan, a commission plan record and the user's
 * profile, each as its own model.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.CommissionPlanDataModel;
import com.dalvitra.models.CommissionPlanRecordModel;
import com.dalvitra.models.ProfileDataModel;

public interface ICommissionPlanView extends IView {
    void onCommissionPlanSuccess(CommissionPlanDataModel data);

    void onCommissionPlanRecordSuccess(CommissionPlanRecordModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
