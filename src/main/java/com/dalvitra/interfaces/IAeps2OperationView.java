/*
 * Callbacks for a view that receives an Aeps2 bank list, a balance-enquiry result model and the
 * user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.Aeps2BalanceEnquiryDataModel;
import com.dalvitra.models.Aeps2BankListDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAeps2OperationView extends IView {

    void onAepsBankListSuccess(Aeps2BankListDataModel data);

    void onAepsSuccess(Aeps2BalanceEnquiryDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
