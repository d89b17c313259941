/*
 * Callbacks for a view that receives a KYC status as a plain BaseResponse, plus the user's
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;

public interface IDMTKycStatusView extends IView {

    void onDmtKycStatusSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
