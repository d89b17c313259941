/*
 * Callbacks for a view covering KYC status, registration, bank registration and profile results,
 * each delivered as its own model.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.AepsKYCStatusDataModel;
import com.dalvitra.models.AepsRegisterDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAEPSView extends IView {
    /**
     * Status arrives as AepsKYCStatusDataModel, unlike the OnboardingUserDataModel used by
     * IAEPS2View.
     */
    void onAEPSKYCStatusSuccess(AepsKYCStatusDataModel data);

    void onRegisterSuccess(AepsRegisterDataModel data);

    void onBankRegisterSuccess(AepsBankRegisterDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
