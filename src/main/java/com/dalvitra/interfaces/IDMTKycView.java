/*
 * Callbacks for a view that receives OTP, e-KYC and KYC results, a failure notice and the user's
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.DmtEkycDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IDMTKycView extends IView {

    void onDmtEKycOTPSuccess(BaseResponse data);

    void onDmtEKycSuccess(DmtEkycDataModel data);

    void onDmtKycSuccess(BaseResponse data);

    /**
     * The failure callback takes no argument, so the implementer gets no response data to show.
     */
    void onTransactionFailed();

    void onViewProfileSuccess(ProfileDataModel data);
}
