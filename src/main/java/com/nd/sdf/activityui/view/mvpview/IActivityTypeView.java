/*
 * Callbacks that deliver a loaded ActivityType list to a view, or an error message instead.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

import java.util.ArrayList;

/**
 * 活动类型接口
 */

public interface IActivityTypeView extends MVPView {

    void handleActivityTypeList(ArrayList<ActivityType> typeList);

    void handleActivityTypeListError(String msg);

}
