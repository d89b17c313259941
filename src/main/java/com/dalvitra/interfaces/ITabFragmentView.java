/*
 * Callbacks for a tab view: the all-transaction history and the user's profile, each delivered as
 * its parsed model.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.AllTransactionHistoryDataModel;
import com.dalvitra.models.ProfileDataModel;

public interface ITabFragmentView extends IView {
    void onHistorySuccess(AllTransactionHistoryDataModel allTransactionHistoryDataModel);

    void onViewProfileSuccess(ProfileDataModel profileDataModel);
}
