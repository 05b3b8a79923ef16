package com.nd.android.im.chatroom_ui.view;

/**
 * Why entering a chat room failed; ChatRoomTipMapper gives the text shown for each.
 */
public enum LoginFailReason {
    BEYOND_MEMBER_LIMIT,
    CHATROOM_DISMISSED,
    CHATROOM_NOT_FOUND,
    NETWORK_ERROR,
    NOT_CONV_MEMBER,
    REQUEST_TIMEOUT,
    UID_IN_BLACK_LIST,
    UNKNOWN
}
