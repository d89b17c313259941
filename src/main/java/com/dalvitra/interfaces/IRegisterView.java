/*
 * A single callback that delivers the registration response to an implementing view.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;

public interface IRegisterView extends IView {
    void onRegisterSuccess(BaseResponse baseResponse);
}
