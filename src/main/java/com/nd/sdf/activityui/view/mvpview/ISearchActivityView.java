/*
 * Paged search-result callbacks: both newest and further pages arrive as ActivityModule lists, and
 * the newest-page error also carries a searchNull flag.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.List;

/**
 * 搜索活动接口
 */

public interface ISearchActivityView extends MVPView {

    void handleNewestData(List<ActivityModule> moduleList);

    void handleNewestError(String msg, boolean searchNull);

    void handleMoreData(List<ActivityModule> moduleList);

    void handleMoreError(String msg);

}
