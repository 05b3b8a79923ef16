/*
 * Callbacks for a paged user list: newest and more results arrive as ActResultGetActivityUser, and
 * only the newest-page error has a showErrorTip flag.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;

public interface IActivityUsersView extends MVPView {

    void handleNewestUsers(ActResultGetActivityUser result);

    void handleNewestUsersError(String msg, boolean showErrorTip);

    void handleMoreUsers(ActResultGetActivityUser result);

    void handleMoreUsersError(String msg);


}
