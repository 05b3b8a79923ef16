/*
 * Chain link that stores a received message through MessageDbOperator.saveMessageOnReceived,
 * writing with the DbUtils passed down the chain and so inside the executor's open transaction.
 */
package com.nd.android.coresdk.dbAction.impl;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 保存消息的action
 * 
 */
public class SaveMessageAction extends AbstractDbAction<IMMessage> {

    public SaveMessageAction(IMMessage data) {
        super(data);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public void executeCurrent(DbUtils dbUtils) throws DbException{
        MessageDbOperator.saveMessageOnReceived(mData, dbUtils);
    }

    @Override
    public String toString() {
        // Identifies the message in the log by conversation id and message id, for example
        // SaveMessageAction[conv1,42].
        return getClass().getSimpleName() + "[" + mData.getConversationId() + "," + mData.getMsgId() + "]";
    }
}
