/*
 * Handles a change of the user's own group role. It is Serializable, and the callback lets it
 * request close.
 */
package com.nd.module_im.group.presenter;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 自己的群角色变化时的处理
 */
public interface IOnRoleChangeDealer extends java.io.Serializable {

    void deal(RoleInfo role, ICallback callback);

    interface ICallback {
        void close();
    }
}
