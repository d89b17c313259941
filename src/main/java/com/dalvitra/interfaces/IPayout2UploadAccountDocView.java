/*
 * Callbacks for a view that receives the user's bank list, the document-upload response and the
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.Payout2UserBankDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IPayout2UploadAccountDocView extends IView {

    void onBankListSuccess(Payout2UserBankDataModel data);

    void onUploadBankDocSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
