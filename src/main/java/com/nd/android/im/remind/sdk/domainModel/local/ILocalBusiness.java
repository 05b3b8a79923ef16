/*
 * Declares a business that keeps its local reminders in a LocalRemindList and is told when one of
 * them is received.
 */
package com.nd.android.im.remind.sdk.domainModel.local;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;

/**
 * 管理本地提醒的业务
 */
public interface ILocalBusiness extends IAlarmBusiness {
    LocalRemindList getRemindList();

    void onReceived(ILocalRemind remind);
}
