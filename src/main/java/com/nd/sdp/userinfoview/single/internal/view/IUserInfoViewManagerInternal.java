/*
 * Adds to the public manager a callback through which fetched user data is delivered.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;

/**
 * 视图管理的内部接口：资料取得后回调
 */
public interface IUserInfoViewManagerInternal extends IUserInfoViewManager {

    void bizUserDataCallback(BizUserData bizUserData);
}
