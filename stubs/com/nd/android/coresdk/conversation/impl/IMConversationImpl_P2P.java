// Stand-in for IMConversationImpl_P2P of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.conversation.impl;

/**
 * IMConversationImpl_P2P of the IM SDK, with the members that its callers use.
 */
public class IMConversationImpl_P2P extends com.nd.android.coresdk.conversation.impl.IMConversationImpl {
    public void notifyGetConversationIdResult(String p0) {}
}
