// Stand-in for the activity component's sign-up views (package apply.view not in the first commit), written from their callers in part social3.
package com.nd.sdf.activityui.apply.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;

/**
 * 报名、取消报名、退出活动的结果
 */
public interface IActApplyView extends MVPView {

    void handlePostApply(ActApplyModule applyModule);

    void handlePostApplyError(String msg);

    void handleCancelApply(ActApplyModule applyModule);

    void handleCancelApplyError(String msg);

    void handleQuitActivity(ActApplyModule applyModule);

    void handleQuitActivityError(String msg);
}
