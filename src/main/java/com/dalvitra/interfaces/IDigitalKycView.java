/*
 * Callbacks for a view that receives a KYC-creation response, the user's digital KYC data and the
 * Aadhaar and PAN verification results.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DigitalKycUserDataModel;
import com.dalvitra.models.DigitalKycVerificationDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IDigitalKycView extends IView {
    void onKYCCreateSuccess(BaseResponse data);

    void onDigitalKYCUserDataSuccess(DigitalKycUserDataModel data);

    /**
     * Aadhaar and PAN verification both deliver DigitalKycVerificationDataModel, so the callback
     * name alone says which check ran.
     */
    void onDigitalKYCVerificationAadhaarSuccess(DigitalKycVerificationDataModel data);

    void onDigitalKYCVerificationPanSuccess(DigitalKycVerificationDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
