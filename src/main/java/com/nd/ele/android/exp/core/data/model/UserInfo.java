/*
 * Immutable, serializable display data for an opponent: a user name and an icon string, both
 * stored as given.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 对手的显示信息：名字与头像
 */
public class UserInfo implements Serializable {

    private final String mUserName;
    private final String mIcon;

    public UserInfo(String userName, String icon) {
        mUserName = userName;
        mIcon = icon;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getIcon() {
        return mIcon;
    }
}
