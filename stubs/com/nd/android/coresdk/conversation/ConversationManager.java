// Stand-in for ConversationManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.conversation;

/**
 * ConversationManager of the IM SDK, with the members that its callers use.
 */
public class ConversationManager implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    public static final ConversationManager INSTANCE_ = new ConversationManager();
    public <R0> R0 createConversation(String p0, String p1, Object p2, int p3) { return null; }
    public <R0> R0 createConversation(String p0, String p1, int p2) { return null; }
    public <R0> R0 createConversation(String p0, String p1, int p2, int p3) { return null; }
    public <R0> R0 createConversation(java.lang.Object p0, String p1, int p2) { return null; }
    public <R0> R0 getAllAgentConversation() { return null; }
    public <R0> R0 getAllRecentConversations() { return null; }
    public <R0> R0 getConversation(String p0) { return null; }
    public <R0> R0 getConversationByUri(String p0, int p1) { return null; }
    public <R0> R0 getConversationFromCache(String p0) { return null; }
    public <R0> R0 getConversations() { return null; }
    public static ConversationManager getInstance() { return INSTANCE_; }
    public <R0> R0 getPartnerReadCursorBatch() { return null; }
    public void removeConversation(String p0) {}
    public void removeConversation(nd.sdp.android.im.sdk.im.conversation.IConversation p0) {}
    public void triggerChangeList() {}
}
