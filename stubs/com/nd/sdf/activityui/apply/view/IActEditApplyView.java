// Stand-in for the activity component's sign-up views (package apply.view not in the first commit), written from their callers in part social3.
package com.nd.sdf.activityui.apply.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;

/**
 * 修改报名信息的结果
 */
public interface IActEditApplyView extends MVPView {

    void handleEditApply(ActApplyModule applyModule);

    void handleEditApplyError(String msg);
}
