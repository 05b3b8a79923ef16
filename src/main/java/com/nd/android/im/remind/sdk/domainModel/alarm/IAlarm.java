package com.nd.android.im.remind.sdk.domainModel.alarm;

import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;

/**
 * One alarm (an event of a reminder): its id, the reminder it comes from, its status and its
 * expiry on top of the reminder's shared information.
 */
public interface IAlarm extends IBaseAlarmInfo {
    String getAlarmID();

    String getRemindID();

    String getStatus();

    boolean isExpired();
}
