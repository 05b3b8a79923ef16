// Stand-in for ConversationDbOperator of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.conversation.db;

/**
 * ConversationDbOperator of the IM SDK, with the members that its callers use.
 */
public class ConversationDbOperator {
    public static <R0> R0 getAllConversationWithUnreadMessage() { return null; }
    public static <R0> R0 getConversationsBySelector(com.nd.android.coresdk.common.orm.frame.sqlite.Selector p0) { return null; }
    public static void saveOrUpdateConversation(com.nd.android.coresdk.conversation.impl.IMConversationImpl p0) {}
    public static void saveOrUpdateConversation(java.lang.Object p0) {}
    public static void saveOrUpdateWithoutTransaction(com.nd.android.coresdk.common.orm.frame.DbUtils p0, com.nd.android.coresdk.conversation.impl.IMConversationImpl p1) {}
}
