/*
 * Delivers the server time as a TimeModel, or the raw Throwable on failure.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;

/**
 * 服务器时间接口
 */

public interface IServerTimeView extends MVPView {

    void handleServerTime(TimeModel result);

    void handleServerTimeError(Throwable t);

}
