/*
 * Same paging shape as the main list: newest results come as an ActivityModuleList, further pages
 * as ActivityModule lists, each with its own error callback.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;

import java.util.List;

/**
 * 我的活动接口
 */

public interface IMyActivityView extends MVPView {

    void handleNewestData(ActivityModuleList result);

    void handleNewestError(String msg, boolean showErrorTip);

    void handleMoreData(List<ActivityModule> moduleList);

    void handleMoreError(String msg);

}
