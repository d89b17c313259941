/*
 * Callbacks for OTP verification, forgot-password OTP, resending an OTP, and a failure.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;

public interface IOtpView extends IView {
    void onOtpSuccess(BaseResponse data);

    void onForgotPassOtpSuccess(BaseResponse data);

    /**
     * Takes no argument, so the failure carries no response to display.
     */
    void onFailed();

    void onResendOtpSuccess(BaseResponse data);
}
