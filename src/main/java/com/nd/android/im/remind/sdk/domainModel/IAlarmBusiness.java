package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;

import rx.Observable;

/**
 * A business that uses the reminder framework (registered with RemindManager by its code): its
 * name and icon, its alarm lists and how its alarms are shown.
 */
public interface IAlarmBusiness {
    String getBizCode();

    String getBizName();

    int getBizResID();

    IViewProvider getViewProvider();

    IReceivedAlarmList getReceivedAlarmList();

    ICreatedAlarmList getCreatedAlarmList();

    Observable<BaseAlarm> getAlarmFromServer(String alarmId);
}
