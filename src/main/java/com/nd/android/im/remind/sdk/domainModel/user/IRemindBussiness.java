package com.nd.android.im.remind.sdk.domainModel.user;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.remindList.ICreatedRemindList;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRecvRemindList;

/**
 * A business whose alarms come from reminders of the reminder server; isEnable: whether the
 * business is on for the current user (asked off the main thread).
 */
public interface IRemindBussiness extends IAlarmBusiness {
    boolean isEnable();

    ICreatedRemindList getCreatedRemindList();
    IRecvRemindList getReceivedRemindList();
}
