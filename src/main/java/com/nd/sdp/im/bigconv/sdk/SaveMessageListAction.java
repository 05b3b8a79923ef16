/*
 * Writes a list of IMMessage objects into the "messages" table one at a time, inserting or
 * updating each, as a database action run through AbstractDbAction; toString adds the message ids
 * for logging.
 */
package com.nd.sdp.im.bigconv.sdk;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.dbAction.impl.AbstractDbAction;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.List;

public class SaveMessageListAction extends AbstractDbAction<List<IMMessage>> {

    public SaveMessageListAction(List<IMMessage> pIMMessages) {
        super(pIMMessages);
    }

    @Override
    protected void executeCurrent(DbUtils dbUtils) throws DbException{
        ChatLog.d("BIG_CONVERSATION", "SaveMessageListAction:" + mData.size());
        IMMessage imMessage;
        for (IMMessage pIMMessage : mData) {
            imMessage = pIMMessage;
            // A DbException from one message ends the loop and propagates, so later messages in
            // the list are not written.
            dbUtils.saveOrUpdateWithNoTransaction(imMessage, "messages");
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        // Yields e.g. "[a,b,]" with a trailing comma, appended to the base description.
        for (IMMessage message : mData) {
            builder.append(message.getMsgId()).append(",");
        }
        builder.append("]");
        return super.toString() + builder.toString();
    }
}
