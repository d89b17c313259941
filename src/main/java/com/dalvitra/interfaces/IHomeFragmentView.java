/*
 * Callbacks for a home view that receives banners, news, other services, the bill-payment service
 * list, active services and the profile. Operators arrive through two callbacks, one for
 * BBPS2ServiceOperatorDataModel and one for BBPSServiceOperatorDataModel, so an implementer has to
 * handle both operator model types.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.ActiveServiceModel;
import com.dalvitra.models.BBPS2ServiceOperatorDataModel;
import com.dalvitra.models.BBPSServiceListDataModel;
import com.dalvitra.models.BBPSServiceOperatorDataModel;
import com.dalvitra.models.BannerDataModel;
import com.dalvitra.models.NewsDataModel;
import com.dalvitra.models.OtherServiceDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IHomeFragmentView extends IView {

    void onBannerSuccess(BannerDataModel data);

    void onNewsSuccess(NewsDataModel data);

    void onOtherServiceSuccess(OtherServiceDataModel data);

    void onBBPSServiceListSuccess(BBPSServiceListDataModel data);

    void onActiveServiceSuccess(ActiveServiceModel data);

    /**
     * Its name differs from onBBPSServiceOperatorSuccess, so the two operator results stay apart
     * by name as well as by type.
     */
    void onBBPS2ServiceOperatorSuccess(BBPS2ServiceOperatorDataModel data);

    void onBBPSServiceOperatorSuccess(BBPSServiceOperatorDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
