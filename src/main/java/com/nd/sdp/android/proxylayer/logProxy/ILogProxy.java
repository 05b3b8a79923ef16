package com.nd.sdp.android.proxylayer.logProxy;

/**
 * ILogProxy of the IM SDK, with the members that its callers use.
 */
public interface ILogProxy extends com.nd.sdp.android.proxylayer.Sortable {
    default int d(String pTag, String pMessage) { return 0; }
    default rx.Observable<Boolean> e(String pTag, String pMessage) { return null; }
    default int getPriority() { return 0; }
    default void i(String p0, String p1) {}
    default void v(String p0, String p1) {}
    default void w(String p0, String p1) {}
}
