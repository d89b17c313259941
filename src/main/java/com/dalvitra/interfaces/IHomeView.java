/*
 * Callbacks for a view that receives a logout-check response, KYC data and the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.KycDataModal;
import com.dalvitra.models.ProfileDataModel;

public interface IHomeView extends IView {
    void onCheckLogoutSuccess(BaseResponse data);

    void onKycDataSuccess(KycDataModal data);

    void onViewProfileSuccess(ProfileDataModel data);
}
