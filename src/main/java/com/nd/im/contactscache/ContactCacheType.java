package com.nd.im.contactscache;

/**
 * The kinds of contacts whose names and data are cached.
 */
public enum ContactCacheType {
    USER, AGENT, FRIEND, GROUP, PSP, ANONYMOUS, CHATROOM_ANONYMOUS, CHATROOM_REAL_NAME
}
