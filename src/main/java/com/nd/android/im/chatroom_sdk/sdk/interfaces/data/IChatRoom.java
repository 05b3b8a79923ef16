package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

/**
 * A chat room of the chat-room server. Its messages go through an IM conversation (getConversationId).
 */
public interface IChatRoom {
    String getId();

    String getName();

    String getDescription();

    /** The IM conversation that carries the room's messages. */
    String getConversationId();

    ChatRoomType getType();

    /** The id of the user who made the room. */
    String getOwnerId();

    /** The signed-in user's role in the room; null when the server names none. */
    ChatRoomMemberRole getRole();

    /** How many users are in the room now. */
    int getOnlineCount();

    /** How many users the room takes at most (0: no limit). */
    int getMemberLimit();

    long getCreateTime();
}
