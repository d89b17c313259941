/*
 * Callbacks for a view that receives a bank-verification status, the user's bank list and profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.Payout2UserBankDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IPayout2AccountVerifyView extends IView {
    void onVerifyBankStatusSuccess(BaseResponse data);

    void onBankListSuccess(Payout2UserBankDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);

}
