/*
 * Chain link that writes a conversation record, optionally recomputing its unread count first,
 * through the save call that opens no transaction of its own and works with the DbUtils the chain
 * passes in.
 */
package com.nd.android.coresdk.dbAction.impl;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 更新会话操作
 * 
 */
public class UpdateConversationAction extends AbstractDbAction<IMConversationImpl> {

    public UpdateConversationAction(IMConversationImpl data, boolean needUpdateUnreadCount) {
        super(data);
        updateUnreadCount = needUpdateUnreadCount;
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }

    }

    /**
     * Set from the constructor; when false, the bean's current unread count is saved as it is.
     */
    private boolean updateUnreadCount = false;
    @Override
    public void executeCurrent(DbUtils dbUtils) throws DbException {
        if(updateUnreadCount){
            // The count comes from this conversation's messages relative to the bean's read
            // cursor, and it is stored on the bean before the save so the written row carries it.
            mData.getBean().setUnreadCount(MessageDbOperator.getUnreadMessageCount(mData.getConversationId(),mData.getBean().getReadCursor()));
        }

        ConversationDbOperator.saveOrUpdateWithoutTransaction(dbUtils, mData);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + mData + "]";
    }
}
