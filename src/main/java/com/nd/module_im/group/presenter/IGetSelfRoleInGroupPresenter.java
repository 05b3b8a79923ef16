/*
 * Fetches the current user's role in the group with the given gid, passing it to onGetRole or the
 * failure to onError.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 获取自己在群里的角色
 */
public interface IGetSelfRoleInGroupPresenter {

    void getRole(Context context, long gid);

    void quit();

    interface IView {
        void onError(Throwable e);

        void onGetRole(RoleInfo roleInfo);
    }
}
