package com.nd.sdp.android.proxylayer.errorProxy;

/**
 * IErrorProxy of the IM SDK, with the members that its callers use.
 */
public interface IErrorProxy extends com.nd.sdp.android.proxylayer.Sortable {
    default int getPriority() { return 0; }
    default void onError(String p0, int p1, String p2, String p3, Throwable p4) {}
    default void onError(String p0, int p1, String p2, Throwable p3) {}
    default void onError(String pBiz, int pCode, Throwable pThrowable) {}
    default void onFatalError(String p0, int p1, String p2, String p3, Throwable p4) {}
    default void onFatalError(String p0, int p1, String p2, Throwable p3) {}
}
