/*
 * Callbacks for a view that receives a bank list and mini statements, with separate result models
 * for the general and Airtel bank statements.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AEPS2MiniStatementDataModel;
import com.dalvitra.models.Aeps2BankListDataModel;
import com.dalvitra.models.AirtelBankMiniStatementDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAeps2MiniStatementView extends IView {

    void onAepsBankListSuccess(Aeps2BankListDataModel data);

    void onAepsMIniStatementSuccess(AEPS2MiniStatementDataModel data);

    /**
     * Airtel bank statements come through their own callback and model type rather than through
     * onAepsMIniStatementSuccess.
     */
    void onAepsAirtelBankMIniStatementSuccess(AirtelBankMiniStatementDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
