/*
 * Callbacks for an activity-publishing screen: one pair reports fetching an ActivityModel, the
 * other posting an activity, each with the result object on success and a message on failure.
 */
package com.nd.sdf.activityui.issue;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;

public interface IIssueActivityView extends MVPView {

    void getActivityModelCallback(ActivityModel activityModel);

    void getActivityModelFailCallback(String msg);

    void postActSuccessCallback(ActivityModule activityModel);

    void postActFailCallback(String msg);
}
