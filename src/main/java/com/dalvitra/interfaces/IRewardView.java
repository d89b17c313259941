/*
 * A single callback that delivers the rewards list to an implementing view.
 */
package com.dalvitra.interfaces;

import com.dalvitra.models.RewardsListDataModel;

public interface IRewardView extends IView {
    void onSuccess(RewardsListDataModel rewardsListDataModel);
}
