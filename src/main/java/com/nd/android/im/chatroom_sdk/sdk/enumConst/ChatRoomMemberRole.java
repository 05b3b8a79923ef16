package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * A member's role in a chat room, as the chat-room server names it ("role").
 */
public enum ChatRoomMemberRole {
    OWNER(1),
    ADMIN(2),
    MEMBER(3);

    private final int mValue;

    ChatRoomMemberRole(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /** The role of a value; null for a value the server does not give (no role: not a member). */
    public static ChatRoomMemberRole getRole(int value) {
        for (ChatRoomMemberRole role : values()) {
            if (role.mValue == value) {
                return role;
            }
        }
        return null;
    }
}
