/*
 * Callbacks for a view that receives the BaseResponse of the Jio bank activation request and the
 * user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;

public interface IAEPS2ActiveJioBankView extends IView {
    void onActiveJioBankSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
