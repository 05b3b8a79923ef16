/*
 * Base class for business types that offer reminder lists. It creates the list of reminders the
 * user created, and the list of reminders the user received, on first request. Each list is bound
 * to this business's code and to the HTTP and database services taken from the
 * RemindServiceFactory singleton. Later calls return the same instance.
 */
package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.domainModel.remindList.ICreatedRemindList;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRecvRemindList;
import com.nd.android.im.remind.sdk.domainModel.remindList.MyCreatedRemindList;
import com.nd.android.im.remind.sdk.domainModel.remindList.MyRecvRemindList;
import com.nd.android.im.remind.sdk.domainModel.user.IRemindBussiness;

/**
 * 提供基本提醒功能的业务
 */
public abstract class RemindBusiness extends AlarmBusiness implements IRemindBussiness {

    /**
     * Both fields stay null until their getter runs, and a subclass can assign them first to
     * supply its own list.
     */
    protected ICreatedRemindList mCreatedRemindList = null;
    protected IRecvRemindList mRecvRemindList = null;

    public RemindBusiness(String pBizCode, String pBizName, int pBizResID) {
        super(pBizCode, pBizName, pBizResID);
    }

    @Override
    public ICreatedRemindList getCreatedRemindList() {
        // The first call builds the list, and every later call returns that same object with no
        // further factory lookups.
        if (mCreatedRemindList == null) {
            mCreatedRemindList = new MyCreatedRemindList(
                    mBizCode,
                    RemindServiceFactory.getInstance().getRemindHttpService(),
                    RemindServiceFactory.getInstance().getRemindDbService());
        }
        return mCreatedRemindList;
    }

    @Override
    public IRecvRemindList getReceivedRemindList() {
        if (mRecvRemindList == null) {
            mRecvRemindList = new MyRecvRemindList(
                    mBizCode,
                    RemindServiceFactory.getInstance().getRemindHttpService(),
                    RemindServiceFactory.getInstance().getRemindDbService());
        }
        return mRecvRemindList;
    }
}
