/*
 * Rejects the server's online echo of a message this end sent itself. Only messages that are from
 * self, have origin 1 and have platform type 3 are examined; every other message passes. An echo
 * that is not meant for the database is dropped. Otherwise the sending pool is searched by the
 * message sequence number. If no pending copy is found, the echo is accepted as a new message. If
 * a pending copy is found, the echo is dropped and may also be used to update that copy's send
 * status.
 */
package com.nd.android.coresdk.message.impl.filter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageFilter;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于过滤来源自己本端的在线消息
 */
public class SelfOnlineMessageFilter implements IMessageFilter {

    public SelfOnlineMessageFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid(@NonNull IMMessage message) {
        if (!message.isFromSelf() || message.getMessageOrigin() != 1
                || message.getPlatformType() != 3) {
            return true;
        }

        if (!message.isSaveDb()) {
            return false;
        }

        final SendingMessagePool sendingMessagePool = SendingMessagePool.getInstance();
        // The sequence number is the link between the echo and the locally sent copy that is still
        // waiting in the pool.
        IMMessage m = sendingMessagePool.getSeq(message.getMsgSeq());
        if (m != null) {
            if (m.getStatus() == 1) {
                IIMConversation conversation = ConversationManager.getInstance()
                        .getConversation(m.getConversationId());
                if (conversation != null) {
                    Log.d("SendingMessagePool", "notify message status by receive message");
                    // The echo takes the local id of the pending copy, so the status change lands
                    // on the same local message rather than on a new one.
                    message.setLocalMessageId(m.getLocalMsgID());
                    sendingMessagePool.changeSendStatus(message, (IMConversationImpl) conversation, 3);
                }

            }
            // A pending copy exists, so the echo is always dropped here, whatever the copy's
            // status or whether its conversation is found.
            return false;
        }
        return true;
    }
}
