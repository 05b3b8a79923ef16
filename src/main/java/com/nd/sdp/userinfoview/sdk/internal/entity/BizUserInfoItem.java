/*
 * Adapts one DBUserData to UserInfoItem, with the display type passed in separately. The text and
 * the source type are read from the wrapped data on every call.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.process.UserInfoItem;

/**
 * 交给业务处理器的一项用户资料
 */
public class BizUserInfoItem implements UserInfoItem {

    private final DBUserData mDBUserData;
    private final String mType;

    public BizUserInfoItem(DBUserData dbUserData, String type) {
        mDBUserData = dbUserData;
        mType = type;
    }

    public DBUserData getDBUserData() {
        return mDBUserData;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getText() {
        // Reads the current value, so DBUserData.setValue changes what this returns.
        return mDBUserData.getValue();
    }

    @Override
    public String getSourceType() {
        return mDBUserData.getSourceType();
    }
}
