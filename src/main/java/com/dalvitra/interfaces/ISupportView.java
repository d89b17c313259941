/*
 * Support-screen callbacks for profile data and support request outcomes. Success and failure both
 * carry a CommonSupportResponseDataModel, so the failure case also has a response body.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface ISupportView extends IView {
    void onViewProfileSuccess(ProfileDataModel profileDataModel);

    void onSuccess(CommonSupportResponseDataModel commonSupportResponseDataModel);

    void onFailed(CommonSupportResponseDataModel commonSupportResponseDataModel);


}
