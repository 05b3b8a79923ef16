/*
 * Adds to the base alarm a local row id and a remind-me-later time, which DataConverter copies
 * between the alarm and its database row. It also reaches the store and reminder HTTP services
 * through the service factory on each call. Status-specific subclasses build on it, and
 * DataConverter uses it directly when a status matches neither kind.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.dao.IAlarmStoreService;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;

/**
 * A received alarm (any status): the alarm's data, its "remind me later" time and the services
 * the alarm calls.
 */
public class BaseReceiveAlarm extends BaseAlarm implements IReceiveAlarm {
    private long mRemindDelay = 0;
    /**
     * Stays 0 until it is set from a stored row, so a freshly built alarm has no local id.
     */
    private long mAlarmLocalID = 0;

    public BaseReceiveAlarm() {
        super();
    }

    public BaseReceiveAlarm(AlarmBean pData) {
        super(pData);
    }

    @Override
    public long getRemindDelay() {
        return mRemindDelay;
    }

    @Override
    public void setRemindDelay(long pRemindDelay) {
        mRemindDelay = pRemindDelay;
    }

    @Override
    public long getAlarmLocalID() {
        return mAlarmLocalID;
    }

    public void setAlarmLocalID(long pAlarmLocalID) {
        mAlarmLocalID = pAlarmLocalID;
    }

    protected IAlarmStoreService getStorageService() {
        return RemindServiceFactory.getInstance().getAlarmStorageService();
    }

    protected IRemindHttpService getRemindHttpService() {
        return RemindServiceFactory.getInstance().getRemindHttpService();
    }
}
