/*
 * Callbacks for a view that receives the BaseResponse of the Fino bank activation request and the
 * user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;

public interface IAEPS2ActiveFinoBankView extends IView {
    void onActiveFinoBankSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
