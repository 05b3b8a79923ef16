package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * The lists of the chat-room hall: the rooms with the most members online first, or the newest first.
 * The value is the "category" the chat-room server sorts by.
 */
public enum ChatRoomCategory {
    HOTTEST("hottest"),
    NEWEST("newest");

    private final String mValue;

    ChatRoomCategory(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
