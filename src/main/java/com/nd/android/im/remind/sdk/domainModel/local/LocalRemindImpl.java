/*
 * Wraps a RemindBean read from the reminder table, together with the table service and a stick
 * type. finishSync marks the reminder finished in memory, writes it back through the table service
 * when one was given, and then drops its local alarm registration.
 */
package com.nd.android.im.remind.sdk.domainModel.local;

import android.content.Context;

import com.nd.android.im.remind.sdk.basicService.dao.converter.RemindDataConverter;
import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.domainModel.base.BaseRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;

/**
 * A local reminder read from the reminder table; stick type 1: it follows the server's time (its
 * alarm is set again when the server time is known).
 */
public class LocalRemindImpl extends BaseRemind implements ILocalRemind {
    public static final int STICK_WITH_UC_SERVER = 1;

    /**
     * transient: left out of Java serialization. It may be null, in which case finishSync skips
     * the table write.
     */
    private final transient IRemindDbService mDbService;
    private final int mStickType;

    public LocalRemindImpl(IRemindDbService pDbService, RemindBean pData, int pStickType) {
        super(pData);
        mDbService = pDbService;
        mStickType = pStickType;
    }

    @Override
    public boolean stickWithUCServer() {
        // Only stick type 1 answers true; any other value, for example 0, answers false.
        return mStickType == STICK_WITH_UC_SERVER;
    }

    @Override
    public void finishSync(Context pContext) {
        mData.setStatus(RemindStatus.FINISHED.getValue());
        mData.setNextFireTime(0L);
        if (mDbService != null) {
            // Status and fire time are changed before this write, so the stored row carries
            // FINISHED and a next fire time of 0.
            mDbService.saveOrUpdate(RemindDataConverter.getEntity(mDbService, mData, mStickType));
        }
        AlarmEventFactory.INSTANCE.unRegisterLocalRemind(pContext, this);
    }

    public IRemindDbService getDbService() {
        return mDbService;
    }
}
