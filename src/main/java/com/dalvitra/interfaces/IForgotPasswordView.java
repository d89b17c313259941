/*
 * Callbacks for the forgot-password request and the update-password request, each answering with a
 * BaseResponse.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;

public interface IForgotPasswordView extends IView {
    void onForgetPasswordSuccess(BaseResponse data);

    void onUpdatePasswordSuccess(BaseResponse data);
}
