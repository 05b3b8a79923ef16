/*
 * Presents an AlarmBean through the IAlarm interface. Most getters read straight from the bean,
 * converting millisecond fields to Date, type code strings to RemindType, and sender and receiver
 * ids to asynchronous user lookups. Whether the alarm is cyclic comes from the first time
 * strategy, and expiry is the remind time plus a configured delay, checked on the device clock.
 * Equality and hashing depend on the bean alone, and subclasses reach the server through
 * getHttpService.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.http.IAlarmHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remind.sdk.utils.UserCenterUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * 提醒基础功能实现类
 *
 */
public class BaseAlarm implements IAlarm {
    /**
     * Null after the no-argument constructor. The getters dereference it without checks, so it has
     * to be set before any of them is called.
     */
    protected AlarmBean mData = null;

    public BaseAlarm() {

    }

    public BaseAlarm(AlarmBean pData) {
        mData = pData;
    }

    protected IAlarmHttpService getHttpService() {
        // Looked up from the factory singleton on each call, not cached in the alarm.
        return RemindServiceFactory.getInstance().getAlarmHttpService();
    }
    public AlarmBean getData() {
        return mData;
    }

    @Override
    public String getBizCode() {
        return mData.getBizCode();
    }

    @Override
    public String getAlarmID() {
        return mData.getAlarmID();
    }

    @Override
    public String getRemindID() {
        return mData.getRemindID();
    }

    @Override
    public String getTitle() {
        return mData.getTitle();
    }

    @Override
    public String getStatus() {
        return mData.getStatus();
    }

    @Override
    public long getSender() {
        return mData.getSender();
    }

    @Override
    public Observable<IUser> getSenderInfo() {
        return UserCenterUtils.getUserInfo(getSender());
    }

    @Override
    public long getReceiver() {
        return mData.getReceiver();
    }

    @Override
    public Observable<IUser> getReceiverInfo() {
        return UserCenterUtils.getUserInfo(getReceiver());
    }

    @Override
    public Date getCreateTime() {
        // A bean value of 0 gives a Date at the epoch, not null.
        return new Date(mData.getCreateTime());
    }

    @Override
    public Date getRemindTime() {
        return new Date(mData.getRemindTime());
    }

    @Override
    public Date getUpdateTime() {
        return new Date(mData.getUpdateTime());
    }

    @Override
    public List<RemindType> getRemindType() {
        // Never null: a missing type list gives an empty list, and codes that RemindType.getType
        // cannot map are left out.
        List<RemindType> list = new ArrayList<>();
        if (mData.getRemindType() != null) {
            for (String str : mData.getRemindType()) {
                RemindType temp = RemindType.getType(str);
                if (temp != null)
                    list.add(temp);
            }
        }

        return list;
    }

    @Override
    public List<AlarmContentText> getContentText() {
        return mData.getContentText();
    }

    @Override
    public List<BaseAlarmContent> getContentOthers() {
        return mData.getContentOthers();
    }

    @Override
    public List<BaseRemindStrategy> getStrategies() {
        return mData.getStrategies();
    }

    @Override
    public List<String> getReceivers() {
        return mData.getReceivers();
    }

    @Override
    public boolean isCyclic() {
        boolean cyclic = false;

        if (getStrategies() != null && !getStrategies().isEmpty()) {
            // Only the first RemindStrategyTime counts, and it is cyclic only when its flag equals
            // 1. With no time strategy the result is false.
            for (BaseRemindStrategy baseRemindStrategy : getStrategies()) {
                if (baseRemindStrategy instanceof RemindStrategyTime) {
                    RemindStrategyTime remindStrategyTime = (RemindStrategyTime) baseRemindStrategy;
                    cyclic = remindStrategyTime.getIsCyclic() == 1;
                    break;
                }
            }
        }

        return cyclic;
    }

    @Override
    public boolean isExpired() {
        // Uses the raw device clock, not the server-adjusted time. An alarm with remind time T
        // counts as expired only once now is past T plus Alarm_EXPIRE_DELAY.
        return System.currentTimeMillis() > getRemindTime().getTime() + BusinessConfig.Alarm_EXPIRE_DELAY;
    }

    @Override
    public boolean equals(Object pO) {
        if (this == pO) return true;

        if (!(pO instanceof BaseAlarm)) return false;

        // The other object is a BaseAlarm here. Equality and hash both depend only on
        // the data, so two wrappers around equal data are equal.
        BaseAlarm baseAlarm = (BaseAlarm) pO;

        // Null-safe: two wrappers with null data are equal, and a wrapper with null data never
        // equals one that has data.
        return !(mData != null ? !mData.equals(baseAlarm.mData) : baseAlarm.mData != null);
    }

    @Override
    public int hashCode() {
        return mData != null ? mData.hashCode() : 0;
    }

    @Override
    public String toString() {
        // super.toString gives the class name and identity hash, and the bean's own text follows
        // it.
        return super.toString() + "{" +
                "mData=" + mData +
                '}';
    }
}
