/*
 * Callbacks for a paged activity list: the newest load arrives as an ActivityModuleList and later
 * loads as plain ActivityModule lists, each with its own error callback. A separate callback
 * reports a deleted activity by its id.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;

import java.util.List;

/**
 * 主页活动列表接口
 */

public interface IMainActivityView extends MVPView {

    void handleNewestData(ActivityModuleList result);

    void handleNewestError(String msg, boolean showErrorTip);

    void handleMoreData(List<ActivityModule> moduleList);

    void handleMoreError(String msg);

    void handleDeleteActivity(String activityId);

}
