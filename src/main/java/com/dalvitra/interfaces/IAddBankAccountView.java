/*
 * Callbacks for a view that first receives a list of bank accounts, then the BaseResponse of
 * adding one, and also the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AddBankAccountListDataModel;
import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;

public interface IAddBankAccountView extends IView {

    void onBankListSuccess(AddBankAccountListDataModel data);

    void onAddBankSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
