/*
 * Callbacks for a view that receives an AEPS bank list, a service result model and the user's
 * profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AepsBankListDataModel;
import com.dalvitra.models.AepsServiceDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAepsOperationView extends IView {

    void onAepsBankListSuccess(AepsBankListDataModel data);

    void onAepsSuccess(AepsServiceDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
