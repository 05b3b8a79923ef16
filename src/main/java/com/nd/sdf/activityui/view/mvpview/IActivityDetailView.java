package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 活动详情接口
 */

public interface IActivityDetailView extends MVPView {

    /**
     * 处理详情
     * @param activityModule
     */
    void handleActivityDetail(ActivityModule activityModule);

    /**
     * 处理异常
     * @param msg
     */
    void handleDetailError(String msg);

}
