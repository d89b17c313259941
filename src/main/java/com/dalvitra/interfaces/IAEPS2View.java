/*
 * Callbacks for a view covering KYC status, registration, bank registration and profile results,
 * each delivered as its own model.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AepsBankRegisterDataModel;
import com.dalvitra.models.AepsRegisterDataModel;
import com.dalvitra.models.OnboardingUserDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAEPS2View extends IView {
    /**
     * KYC status arrives as OnboardingUserDataModel here, whereas IAEPSView delivers it as
     * AepsKYCStatusDataModel, so implementers of the two interfaces read different types.
     */
    void onAEPSKYCStatusSuccess(OnboardingUserDataModel data);

    void onRegisterSuccess(AepsRegisterDataModel data);

    void onBankRegisterSuccess(AepsBankRegisterDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
