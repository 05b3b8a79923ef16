/*
 * Contract for page navigation and event dispatch; every method has a default that does nothing or
 * returns null or 0, so implementers override only what they need.
 */
package com.nd.sdp.android.proxylayer.eventProxy;

/**
 * IEventProxy of the IM SDK, with the members that its callers use.
 */
public interface IEventProxy extends com.nd.sdp.android.proxylayer.Sortable {
    default int getPriority() { return 0; }
    default void goPage(android.content.Context pContext, String pCmp) {}
    default void goPageForResult(String pCmp, com.nd.sdp.android.proxylayer.eventProxy.IPageResultCallback pCallback) {}
    default void sendEvent(android.content.Context p0, String p1, java.util.Map p2) {}
    /**
     * The default returns null, not an empty array.
     */
    default java.util.Map[] triggerEventSync(android.content.Context pContext, String pEventName, java.util.Map pData) { return null; }
}
