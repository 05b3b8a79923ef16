package com.nd.android.coresdk.message.messageSender.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.im.imcore.IMCore;

/**
 * Sends a message that needs no upload first: straight through the IM core; the core's answer (sent, failed,
 * refused) comes back through its send listener.
 */
public class DefaultMessageSender implements IMessageSender {
    @Override
    public void sendMessage(@NonNull IMMessage message, @NonNull IMConversationImpl conversation) {
        message.pack();
        IMCore.instance.getMessageService().sendMessage(message);
    }
}
