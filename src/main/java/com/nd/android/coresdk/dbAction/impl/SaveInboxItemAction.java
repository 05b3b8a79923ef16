package com.nd.android.coresdk.dbAction.impl;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.message.messageComplete.InboxDbOperator;
import com.nd.android.coresdk.message.messageComplete.InboxItem;

/**
 * 保存收件箱数据的action: the first of a received message's chain, whose next actions (the message saved) run after it.
 */
public class SaveInboxItemAction extends AbstractDbAction<InboxItem> {
    public SaveInboxItemAction(InboxItem inboxItem) {
        super(inboxItem);
    }

    @Override
    protected void executeCurrent(DbUtils dbUtils) {
        InboxDbOperator.saveOperation(mData);
    }
}
