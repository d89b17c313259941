/*
 * Declares the profile-screen callbacks: profile loaded, support request success or failure,
 * account deletion, and logout. onFailed receives the same response model as onSuccess, so a
 * failure still carries a response to read.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IProfileView extends IView {
    void onViewProfileSuccess(ProfileDataModel profileDataModel);

    void onSuccess(CommonSupportResponseDataModel commonSupportResponseDataModel);

    void onFailed(CommonSupportResponseDataModel commonSupportResponseDataModel);
    void onDeleteSuccess(BaseResponse baseResponse);

    void onLogOutSuccess(BaseResponse baseResponse);

}
