/*
 * Single callback delivering the BaseResponse of a login request.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;

public interface ILoginView extends IView {
    void onLoginSuccess(BaseResponse data);
}
