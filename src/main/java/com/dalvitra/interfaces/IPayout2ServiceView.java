/*
 * Callbacks for a view whose one result of its own is the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.ProfileDataModel;

public interface IPayout2ServiceView extends IView {
    void onViewProfileSuccess(ProfileDataModel data);
}
