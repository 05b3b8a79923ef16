/*
 * Gives the shared RemindListView the received-remind list of the business registered under
 * mBizCode.
 */
package com.nd.android.im.remindview.activity.remindList;

import android.content.Context;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.RemindBusiness;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRemindList;

/**
 * 我收到的列表
 */
public class ReceivedRemindListView extends RemindListView {

    public ReceivedRemindListView(Context context, String bizCode) {
        super(context, bizCode);
    }

    /**
     * Looks the business up on each call. Anything that is not a RemindBusiness, null included,
     * makes it throw IllegalArgumentException with the code in the message.
     */
    @Override
    protected IRemindList getRemindList() throws IllegalArgumentException {
        IAlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(mBizCode);
        if (business instanceof RemindBusiness) {
            return ((RemindBusiness) business).getReceivedRemindList();
        } else {
            throw new IllegalArgumentException("the business for " + mBizCode + " is not a remind business");
        }
    }
}
