package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * Why the IM server put the user out of a chat room (the reason text of its notice): an administrator
 * kicked the user, the user entered the room somewhere else, or the room was dismissed.
 */
public enum KickedReason {
    KICKED("KICKED"),
    KICKED_BY_OTHER("KICKED_BY_OTHER"),
    CHATROOM_DISMISSED("CHATROOM_DISMISSED"),
    // the reasons under the names the live chat room reads: a reason it does not know, the user's own
    // other login, an administrator, the room destroyed
    UNKNOWN("UNKNOWN"),
    KICKED_SELF("KICKED_SELF"),
    KICKED_YOU("KICKED_YOU"),
    DESTORY("DESTORY");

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
