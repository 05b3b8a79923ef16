package com.nd.android.im.remind.sdk.utils;

import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;

import java.util.Comparator;

/**
 * Orders alarms by their last change (latest first).
 */
public class AlarmSorterUpdateTime implements Comparator<IAlarm> {
    @Override
    public int compare(IAlarm p1, IAlarm p2) {
        return Long.compare(p2.getUpdateTime().getTime(), p1.getUpdateTime().getTime());
    }
}
