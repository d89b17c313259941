/*
 * Callbacks for a view that receives the user's profile and the BaseResponse of profile image and
 * profile data updates.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;

public interface IEditProfileView extends IView {
    void onViewProfileSuccess(ProfileDataModel data);

    void onEditProfileImageSuccess(BaseResponse data);

    void onEditProfileDataSuccess(BaseResponse data);
}
