/*
 * Callbacks for a view that receives the user's profile, bank and state data, and the BaseResponse
 * of adding a beneficiary bank.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DmtBankStateDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IDMTBeneficiaryView extends IView {
    void onViewProfileSuccess(ProfileDataModel data);
    void onDmtBankStateSuccess(DmtBankStateDataModel data);
    void onDmtAddBankSuccess(BaseResponse data);
}
