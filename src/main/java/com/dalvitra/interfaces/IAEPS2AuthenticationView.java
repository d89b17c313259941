/*
 * Callbacks for a view that receives an AepsBankRegisterDataModel after bank registration, plus
 * the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAEPS2AuthenticationView extends IView {
    void onBankRegisterSuccess(AepsBankRegisterDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
