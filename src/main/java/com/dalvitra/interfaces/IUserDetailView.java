/*
 * A single callback that delivers the loaded user profile to an implementing view.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.ProfileDataModel;

public interface IUserDetailView extends IView {
    void onViewProfileSuccess(ProfileDataModel profileDataModel);
}
