package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * Where the signed-in user stands in a chat room's conversation: not in it, entering it (the IM server was
 * asked), in it, or refused.
 */
public enum ChatRoomLoginStatus {
    LOGOUT,
    LOGINING,
    SUCCESS,
    FAIL
}
