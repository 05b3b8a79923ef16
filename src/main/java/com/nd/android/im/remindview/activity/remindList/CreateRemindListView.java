/*
 * Gives the shared RemindListView the created-remind list of the business registered under
 * mBizCode.
 */
package com.nd.android.im.remindview.activity.remindList;

import android.content.Context;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.RemindBusiness;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRemindList;

/**
 * 我创建的列表
 */
public class CreateRemindListView extends RemindListView {
    private static final String TAG = "CreateRemindListView";

    public CreateRemindListView(Context context, String bizCode) {
        super(context, bizCode);
    }

    /**
     * Looks the business up on every call. A business that is not a RemindBusiness, including a
     * null one, throws IllegalArgumentException naming the code.
     */
    @Override
    protected IRemindList getRemindList() throws IllegalArgumentException {
        IAlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(mBizCode);
        if (business instanceof RemindBusiness) {
            return ((RemindBusiness) business).getCreatedRemindList();
        } else {
            throw new IllegalArgumentException("the business for " + mBizCode + " is not a remind business");
        }
    }
}
