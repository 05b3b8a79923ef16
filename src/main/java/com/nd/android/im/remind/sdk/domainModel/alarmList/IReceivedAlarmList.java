package com.nd.android.im.remind.sdk.domainModel.alarmList;

/**
 * 我收到的提醒列表
 */
public interface IReceivedAlarmList {
}
