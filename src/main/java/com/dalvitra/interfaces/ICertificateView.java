/*
 * Callbacks for a view that receives the user's profile, certificate data and support details.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.CommonSupportResponseDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface ICertificateView extends IView {
    void onViewProfileSuccess(ProfileDataModel data);

    /**
     * Certificate data arrives as a ProfileDataModel, the same type passed to
     * onViewProfileSuccess.
     */
    void onCertificateSuccess(ProfileDataModel data);

    void onSupportDataSuccess(CommonSupportResponseDataModel data);
}
