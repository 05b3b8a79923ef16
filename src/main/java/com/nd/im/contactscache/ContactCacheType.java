package com.nd.im.contactscache;

/**
 * The kinds of contacts whose names and data are cached.
 */
public enum ContactCacheType {
    USER, AGENT, FRIEND, GROUP, PSP, ANONYMOUS, CHATROOM_ANONYMOUS, CHATROOM_REAL_NAME;

    /** The type's key as written in message data (its name in lower case). */
    public String getValue() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
