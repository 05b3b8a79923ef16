// Stand-in for SearchAgentConversationMessageDao of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.search.history;

/**
 * SearchAgentConversationMessageDao of the IM SDK, with the members that its callers use.
 */
public class SearchAgentConversationMessageDao {
    public SearchAgentConversationMessageDao() { }
    public SearchAgentConversationMessageDao(String p0, String p1, String p2, String p3, int p4, long p5) { }
    public <R0> R0 get() { return null; }
}
