package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageReceiver.AbstractMessageReceiver;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Takes the messages of chat-room conversations: a room's message goes to its conversation when the user has
 * one (it is not stored: ChatRoomMessageDecorator), and is dropped otherwise.
 */
public class ChatRoomMessageReceiver extends AbstractMessageReceiver {

    @Override
    public int getConversationType() {
        return EntityGroupType.CHATROOM.getValue();
    }

    @Override
    public boolean isValid(IMMessage message) {
        return message != null;
    }

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        IIMConversation conversation = Instance.get(ConversationManager.class)
                .getConversation(message.getConversationId());
        if (conversation instanceof IMConversationImpl_ChatRoom) {
            message.setDecorator(new ChatRoomMessageDecorator(message));
            return conversation;
        }
        // a room the user has no conversation of: taken off the inbox, not shown
        IMSDKMessageUtils.ackAndAddToInbox(message, "no chat room conversation");
        return null;
    }
}
