package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * The gender a chat-room user shows ("gender" of the chat-room server: 1 male, 2 female, else unknown).
 */
public enum ChatRoomUserGender {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2);

    private final int mValue;

    ChatRoomUserGender(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static ChatRoomUserGender getGender(int value) {
        for (ChatRoomUserGender gender : values()) {
            if (gender.mValue == value) {
                return gender;
            }
        }
        return UNKNOWN;
    }
}
