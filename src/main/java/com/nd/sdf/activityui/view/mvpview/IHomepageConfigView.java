/*
 * Callbacks that hand a view the loaded list of HomepageConfig entries, or an error message when
 * loading fails.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfig;

import java.util.List;

/**
 * 首页推荐接口
 */

public interface IHomepageConfigView extends MVPView {

    void handleHomepageConfigList(List<HomepageConfig> configList);

    void handleHomepageConfigListError(String msg);

}
