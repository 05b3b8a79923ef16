package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;

/**
 * A user as a chat room shows it: in an anonymous room the identity the chat-room server gave the user,
 * in a real-name room the account.
 */
public interface IChatUser {
    /** The user's id in the room (the sender of the user's messages). */
    String getId();

    String getName();

    /** The content service dentry id of the user's picture; empty when the user has none. */
    String getAvatar();

    ChatRoomUserGender getGender();
}
