/*
 * Callbacks for a view that receives bank lists, the BaseResponse of adding a bank and the user's
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.Payout2BankDataModel;
import com.dalvitra.models.Payout2UserBankDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAddPayout2AccountView extends IView {
    void onBankListSuccess(Payout2BankDataModel data);
    /**
     * Overload of onBankListSuccess; Java picks which one runs from the argument's static type, so
     * implementers must handle both list models.
     */
    void onBankListSuccess(Payout2UserBankDataModel data);

    void onAddBankSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
