/*
 * Callbacks for a view that receives the UPI add-amount result model and the user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AddFundUpiDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface IAddFundUPIView extends IView {
    void onAddAmountSuccess(AddFundUpiDataModel data);

    void onViewProfileSuccess(ProfileDataModel data);
}
