/*
 * Callbacks for a view that receives the BaseResponse of agent registration and the user's
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;

public interface INSDLAgentView extends IView {
    void onAgentRegisterSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
