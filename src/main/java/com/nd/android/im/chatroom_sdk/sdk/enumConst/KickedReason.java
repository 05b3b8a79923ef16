package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * Why the IM server put the user out of a chat room (the reason text of its notice): an administrator
 * kicked the user, the user entered the room somewhere else, or the room was dismissed.
 */
public enum KickedReason {
    KICKED("KICKED"),
    KICKED_BY_OTHER("KICKED_BY_OTHER"),
    CHATROOM_DISMISSED("CHATROOM_DISMISSED");

    private final String mValue;

    KickedReason(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /** The reason of a notice's text (case ignored); null when it names none. */
    public static KickedReason getReason(String value) {
        if (value == null) {
            return null;
        }
        for (KickedReason reason : values()) {
            if (reason.mValue.equalsIgnoreCase(value.trim())) {
                return reason;
            }
        }
        return null;
    }
}
