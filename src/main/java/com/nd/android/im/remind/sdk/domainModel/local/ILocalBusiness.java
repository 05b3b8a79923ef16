package com.nd.android.im.remind.sdk.domainModel.local;

/**
 * 管理本地提醒的业务
 */
public interface ILocalBusiness {
    LocalRemindList getRemindList();

    void onReceived(ILocalRemind remind);
}
