/*
 * Supplies BaseRemindList with pages of the reminders the current user received for one business.
 * Fetching, storing in the table and deleting all come from the base class.
 */
package com.nd.android.im.remind.sdk.domainModel.remindList;

import com.nd.android.im.remind.sdk.basicService.dao.db.IRemindDbService;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindHttpService;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;

import java.util.List;

/**
 * The reminders of a business that the current user receives, from the reminder server.
 */
public class MyRecvRemindList extends BaseRemindList implements IRecvRemindList {

    public MyRecvRemindList(String pBizCode, IRemindHttpService pHttpService, IRemindDbService pDbService) {
        super(pBizCode, pHttpService, pDbService);
    }

    @Override
    protected List<RemindBean> getPage(int pOffset, int pLimit) throws Exception {
        // Offset and limit are passed to the server unchanged.
        return mHttpService.getReceived(mBizCode, pOffset, pLimit);
    }
}
