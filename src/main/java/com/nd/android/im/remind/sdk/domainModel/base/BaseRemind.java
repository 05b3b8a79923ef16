/*
 * Answers every question about a reminder from its server bean, which callers can also reach
 * directly through getData.
 */
package com.nd.android.im.remind.sdk.domainModel.base;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;

import java.io.Serializable;

/**
 * A reminder over its server bean.
 */
public abstract class BaseRemind implements IRemind, Serializable {
    protected RemindBean mData;

    public BaseRemind(RemindBean pData) {
        mData = pData;
    }

    @Override
    public String getRemindID() {
        return mData.getRemindID();
    }

    @Override
    public String getBizCode() {
        return mData.getBizCode();
    }

    @Override
    public RemindStatus getStatus() {
        return RemindStatus.getByValue(mData.getStatus());
    }

    @Override
    public RemindBean getData() {
        return mData;
    }

    @Override
    public long getNextFireTime() {
        // A missing next fire time counts as 0, meaning the reminder fires no more.
        return mData.getNextFireTime() == null ? 0 : mData.getNextFireTime();
    }

    @Override
    public boolean isRunning() {
        // A reminder is running only when its status is created, compared ignoring case, and its
        // next fire time is above 0; for example, created with a null next time gives false.
        return RemindStatus.CREATED.getValue().equalsIgnoreCase(mData.getStatus()) && getNextFireTime() > 0;
    }
}
