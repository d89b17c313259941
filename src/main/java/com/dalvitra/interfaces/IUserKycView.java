/*
 * KYC-screen callbacks: KYC data loaded, user KYC call succeeded, and profile loaded. onFailed
 * takes no argument, so no error detail reaches the view.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.KycDataModal;
import com.dalvitra.models.ProfileDataModel;

public interface IUserKycView extends IView {
    void onKycDataSuccess(KycDataModal kycDataModal);
    void onUserKycSuccess(BaseResponse baseResponse);
    void onFailed();
    void onViewProfileSuccess(ProfileDataModel dataModel);
}
