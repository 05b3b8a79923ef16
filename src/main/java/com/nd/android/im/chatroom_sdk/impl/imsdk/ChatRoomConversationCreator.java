/*
 * Acts as the core SDK's conversation factory for the CHATROOM type: getConversationType reports
 * that type's int value, and createConversation wraps each bean in an IMConversationImpl_ChatRoom.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Makes the core conversations of chat rooms (entity group type CHATROOM).
 */
public class ChatRoomConversationCreator implements IConversationCreator {
    @Override
    public IMConversationImpl createConversation(ConversationBean bean) {
        return new IMConversationImpl_ChatRoom(bean);
    }

    @Override
    public int getConversationType() {
        return EntityGroupType.CHATROOM.getValue();
    }
}
