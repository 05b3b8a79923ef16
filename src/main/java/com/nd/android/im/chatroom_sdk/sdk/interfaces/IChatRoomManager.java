package com.nd.android.im.chatroom_sdk.sdk.interfaces;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;

/**
 * The chat rooms of one type: the operators that ask the chat-room server and the cache of their answers.
 */
public interface IChatRoomManager {
    ChatRoomType getType();

    IChatRoomOperator getChatRoomOperator();

    IChatRoomUserOperator getChatRoomUserOperator();

    IChatRoomCache getCache();
}
