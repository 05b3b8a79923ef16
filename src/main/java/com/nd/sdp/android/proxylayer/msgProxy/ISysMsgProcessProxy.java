package com.nd.sdp.android.proxylayer.msgProxy;

/**
 * ISysMsgProcessProxy of the IM SDK, with the members that its callers use.
 */
public interface ISysMsgProcessProxy {
    default String getCommand() { return null; }
    default int getPriority() { return 0; }
    default boolean needStore() { return false; }
    default void procBusiness() {}
    default void setContent(String p0) {}
}
