package com.nd.android.im.chatroom_sdk.sdk.interfaces.cache;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

/**
 * What a chat-room manager keeps from the server's answers: the rooms and users it has seen and the signed-in
 * user's own identity in rooms of its type. Nothing here asks the server.
 */
public interface IChatRoomCache {
    /** The signed-in user as rooms of this type show the user; null until the server gave it. */
    IChatUser getMyDetail();

    IChatRoom getChatRoomFromCache(String roomId);

    /** The room whose messages go through this conversation. */
    IChatRoom getChatRoomByConversationId(String conversationId);

    IChatUser getChatUserFromCache(String userId);

    void clear();
}
