/*
 * Callbacks for a view that receives a scanner image response, fund history, the BaseResponse of
 * an add-fund request and the profile.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.BaseResponse;
import com.dalvitra.models.FundHistoryDataModel;
import com.dalvitra.models.ProfileDataModel;
import com.dalvitra.models.ScannerImageResponseDataModel;

public interface IAddFundView extends IView {
    void onScannerImageSuccess(ScannerImageResponseDataModel data);

    void onFundHistorySuccess(FundHistoryDataModel data);

    void onAddFundSuccess(BaseResponse data);

    void onViewProfileSuccess(ProfileDataModel data);
}
