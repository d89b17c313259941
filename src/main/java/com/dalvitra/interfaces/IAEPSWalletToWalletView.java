/*
 * Callbacks for a view that receives the BaseResponse of a wallet-to-wallet money transfer and the
 * user's profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.ProfileDataModel;

public interface IAEPSWalletToWalletView extends IView {
    void onTransferMoneySuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
