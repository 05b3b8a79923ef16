package com.nd.android.coresdk.message.impl.filter;

import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * RecallMessageFilter of the IM SDK: a message that arrives recalled (flag 5, the server's notice of a recall by its
 * sender or a group's manager) that the user has goes no further: the user's copy takes the flag, and its
 * conversation and the SDK's observers hear of the recall. One the user does not have yet is kept as recalled.
 */
public class RecallMessageFilter implements com.nd.android.coresdk.message.interfaces.IMessageFilter {
    @Override
    public boolean isValid(IMMessage message) {
        if (message.getRecallFlag() != 5) {
            return true;
        }
        IMMessage kept = MessageDbOperator.getMessageByMsgId(message.getConversationId(), message.getMsgId());
        if (kept == null) {
            return true;
        }
        IIMConversation conversation = ConversationManager.getInstance().getConversation(message.getConversationId());
        if (kept.getRecallFlag() != 5 && conversation instanceof IMConversationImpl) {
            kept.setRecallFlag(5);
            ((IMConversationImpl) conversation).onMessageRecalled(kept);
            MessageDispatcher.instance.onMessageRecalled(kept);
        }
        return false;
    }
}
