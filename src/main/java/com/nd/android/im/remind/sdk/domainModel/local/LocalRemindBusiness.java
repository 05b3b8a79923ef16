/*
 * Holds a business's fixed code, name and icon resource id, all given at construction. It also
 * holds one LocalRemindList, made with the business, which getRemindList always returns, so
 * reminders added or removed through it stay with this business. Subclasses supply the onReceived
 * handling named in the class comment.
 */
package com.nd.android.im.remind.sdk.domainModel.local;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IViewProvider;

/**
 * 本地提醒业务：业务码、名称、图标，与其登记的本地提醒；提醒到时回调 onReceived
 */
public abstract class LocalRemindBusiness implements IAlarmBusiness, ILocalBusiness {
    private final String mBizCode;
    private final String mBizName;
    private final int mBizResID;
    /**
     * Created once per instance and never replaced.
     */
    private final LocalRemindList mRemindList = new LocalRemindList();

    public LocalRemindBusiness(String bizCode, String bizName, int bizResID) {
        mBizCode = bizCode;
        mBizName = bizName;
        mBizResID = bizResID;
    }

    @Override
    public String getBizCode() {
        return mBizCode;
    }

    public String getBizName() {
        return mBizName;
    }

    public int getBizResID() {
        return mBizResID;
    }

    /** a local business shows no alarm pop-up: its fired reminders go to onReceived */
    @Override
    public IViewProvider getViewProvider() {
        return null;
    }

    @Override
    public LocalRemindList getRemindList() {
        return mRemindList;
    }
}
