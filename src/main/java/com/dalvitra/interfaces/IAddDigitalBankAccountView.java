/*
 * Callbacks for a view that receives a digital bank account verification result, the BaseResponse
 * of adding the account, and the profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DigitalBankAccountVerifyDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAddDigitalBankAccountView extends IView {

    void onDigitalBankVerifySuccess(DigitalBankAccountVerifyDataModel data);

    void onAddBankSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
