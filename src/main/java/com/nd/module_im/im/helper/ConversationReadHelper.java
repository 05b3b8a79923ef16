package com.nd.module_im.im.helper;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Marks the messages of every conversation read ("mark all read" of the conversation list).
 */
public final class ConversationReadHelper {
    private ConversationReadHelper() {
    }

    public static void setAllConversationRead() {
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        if (conversations == null) {
            return;
        }
        for (IConversation conversation : conversations) {
            if (conversation != null) {
                conversation.setAllMessagesRead();
            }
        }
    }
}
