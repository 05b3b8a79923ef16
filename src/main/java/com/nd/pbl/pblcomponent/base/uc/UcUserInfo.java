/*
 * An immutable snapshot of a UC user's id and display name, built once from a User.
 */
package com.nd.pbl.pblcomponent.base.uc;

import com.nd.smartcan.accountclient.core.User;

/**
 * UC 的用户：编号与昵称（没有昵称时为用户名）
 */
public class UcUserInfo {

    private final long mUid;
    private final String mNickName;

    public UcUserInfo(User user) {
        mUid = user.getUid();
        String nickName = user.getNickName();
        // A null or empty nickname falls back to the user name; for example, nickname "" and user
        // name "u1" give "u1".
        mNickName = nickName == null || nickName.isEmpty() ? user.getUserName() : nickName;
    }

    public long getUid() {
        return mUid;
    }

    public String getNickName() {
        return mNickName;
    }
}
