package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;

import rx.Observable;

/**
 * 一种提醒业务：业务码、收到与创建的提醒列表
 */
public interface IAlarmBusiness {
    String getBizCode();

    IReceivedAlarmList getReceivedAlarmList();

    ICreatedAlarmList getCreatedAlarmList();

    Observable<BaseAlarm> getAlarmFromServer(String alarmId);
}
