package com.nd.android.im.remind.sdk.domainModel.alarmList;

/**
 * 我创建的提醒列表
 */
public interface ICreatedAlarmList {
}
