package com.nd.android.im.remind.sdk.utils;

import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;

import java.util.Comparator;

/**
 * Orders alarms by the time they fire (earliest first).
 */
public class AlarmSorterRemindTime implements Comparator<IAlarm> {
    @Override
    public int compare(IAlarm p1, IAlarm p2) {
        return Long.compare(p1.getRemindTime().getTime(), p2.getRemindTime().getTime());
    }
}
