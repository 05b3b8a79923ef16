package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;

/**
 * A user in a chat room, with the user's role there.
 */
public interface IChatRoomMember extends IChatUser {
    String getRoomId();

    ChatRoomMemberRole getRole();
}
