package com.nd.android.coresdk.conversation.interfaces;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;

/**
 * A service that makes the conversations of one entity group type.
 */
public interface IConversationCreator {
    IMConversationImpl createConversation(ConversationBean bean);

    int getConversationType();
}
