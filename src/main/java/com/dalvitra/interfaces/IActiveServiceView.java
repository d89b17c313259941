/*
 * Callbacks for a view that receives the active-service model and the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.ActiveServiceModel;
import com.dalvitra.models.ProfileDataModel;

public interface IActiveServiceView extends IView {
    void onActiveServiceSuccess(ActiveServiceModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
