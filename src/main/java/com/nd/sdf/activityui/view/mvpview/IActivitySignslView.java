/*
 * Sign-in and sign-out outcome callbacks; each operation pairs a success method taking
 * ActResultSigns with an error method taking a message.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;

/**
 * 活动签到、签退返回结果接口
 */

public interface IActivitySignslView extends MVPView {

    void handleSignIn(ActResultSigns result);

    void handleSignInError(String msg);

    void handleSignOut(ActResultSigns result);

    void handleSignOutError(String msg);

}
