/*
 * Support-ticket callbacks: the profile loaded, the service list for tickets, and a generic
 * BaseResponse on success.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.SupportTicketsDataModel;

public interface ISupportTicketView extends IView {
    void onViewProfileSuccess(ProfileDataModel profileDataModel);

    void onServiceListSuccess(SupportTicketsDataModel supportTicketsDataModel);

    void onSuccess(BaseResponse baseResponse);
}
