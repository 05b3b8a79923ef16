// Stand-in for IMessageSender of the maker's IM SDK, absent from the sources: sends a message of a
// conversation the way its body needs (straight, after an upload, to the user's PC...).
package com.nd.android.coresdk.message.messageSender;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;

public interface IMessageSender {
    void sendMessage(IMMessage message, IMConversationImpl conversation);
}
