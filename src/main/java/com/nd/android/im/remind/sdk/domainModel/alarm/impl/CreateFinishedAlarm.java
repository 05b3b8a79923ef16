package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;

/**
 * An alarm the current user created for others, finished.
 */
public class CreateFinishedAlarm extends BaseAlarm implements ICreateFinishedAlarm {
    public CreateFinishedAlarm(AlarmBean pData) {
        super(pData);
    }
}
