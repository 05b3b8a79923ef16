/*
 * Single callback telling a view whether area selection is allowed.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;

/**
 * 主页权限接口
 */

public interface IMainRbacView extends MVPView {

    void canSelectArea(boolean can);

}
