/*
 * Callbacks for a view that receives notifications, the BaseResponse of marking them read, and the
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.NotificationDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface INotificationView extends IView {

    void onNotificationSuccess(NotificationDataModel data);

    void onNotificationReadSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
