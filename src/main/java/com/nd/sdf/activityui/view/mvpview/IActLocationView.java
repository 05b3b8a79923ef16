/*
 * Callbacks giving a view the current location, or telling it the area is unknown.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.lbs.IActLocation;

/**
 * 定位数据接口
 */

public interface IActLocationView extends MVPView {

    void showCurrentArea(IActLocation location);

    void showUnknownArea();

}
