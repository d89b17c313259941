/*
 * Callbacks for a view that receives an AEPS bank list, a mini statement result model and the
 * user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AEPSMiniStatementDataModel;
import com.dalvitra.models.AepsBankListDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAepsMiniStatementView extends IView {

    void onAepsBankListSuccess(AepsBankListDataModel data);

    void onAepsMIniStatementSuccess(AEPSMiniStatementDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
