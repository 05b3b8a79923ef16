package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;

/**
 * An alarm the current user created for others, still running.
 */
public class CreateRunningAlarm extends BaseAlarm implements ICreateRunningAlarm {
    public CreateRunningAlarm(AlarmBean pData) {
        super(pData);
    }
}
