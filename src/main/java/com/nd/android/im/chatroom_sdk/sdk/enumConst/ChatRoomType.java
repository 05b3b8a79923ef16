package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * The kind of a chat room: in an anonymous room the members speak under an identity the chat-room server
 * gives them, in a real-name room under their own account. The value is the "roomType" that pages, events
 * and QR codes carry.
 */
public enum ChatRoomType {
    ANONYMOUS(0),
    REAL_NAME(1);

    private final int mValue;

    ChatRoomType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /** The type of a value; an unknown value is an anonymous room (the hall's default). */
    public static ChatRoomType getType(int value) {
        for (ChatRoomType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return ANONYMOUS;
    }
}
