/*
 * Closes the screen through the callback when a changed role no longer allows banning speech; a
 * null role does nothing.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IOnRoleChangeDealer;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 角色变更后 具体逻辑 当失去禁言权限时 关闭界面
 */
public class IOnRoleChangeDealer_CloseWhenLoseBanPri implements IOnRoleChangeDealer {

    @Override
    public void deal(RoleInfo role, IOnRoleChangeDealer.ICallback callback) {
        if (role == null) {
            return;
        }

        // A null callback means nothing is closed.
        if (!role.isAllowBannedSpeak()) {
            if (callback != null) {
                callback.close();
            }
        }
    }
}
