/*
 * Callbacks through which a view receives favoriting results, cancel success flags and the current
 * favorite status.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;

import utils.CollectUtils;

/**
 * 活动收藏相关接口
 */

public interface IActFavoriteView extends MVPView {

    void handleFavorite(CollectUtils.FavoriteInfo info);

    void handleCancelFavorite(boolean isSuccess);

    void handleFavoriteStatus(CollectUtils.FavoriteInfo info);

}
