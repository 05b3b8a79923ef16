/*
 * Declares one conversation's operations: sending, recalling, deleting and reading messages,
 * paging through history, unread counts, stored extensions, business helpers and observers. Every
 * method has a default that does nothing or returns null, false or 0, so an implementation
 * supplies the real behaviour. The default compareTo returns 0, which ranks every pair of
 * conversations as equal unless overridden.
 */
package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversation of the IM SDK, with the members that its callers use.
 */
public interface IConversation extends java.lang.Comparable<nd.sdp.android.im.sdk.im.conversation.IConversation> {
    default void addConversationObserver(nd.sdp.android.im.sdk.im.observer.IConversationObserver p0) {}
    default int compareTo(nd.sdp.android.im.sdk.im.conversation.IConversation another) { return 0; }
    default boolean deleteAllMessages() { return false; }
    default boolean deleteExtraInfo(nd.sdp.android.im.sdk.im.conversation.IConversationExt conversationExt) { return false; }
    default boolean deleteMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { return false; }
    /**
     * The type parameter ties the result to the class passed in, so callers get the helper without
     * a cast, and IBusiness bounds which classes qualify.
     */
    default <E extends IBusiness> E getBusiness(Class<E> businessName) { return null; }
    default nd.sdp.android.im.sdk.im.enumConst.MessageEntity getChatterEntity() { return null; }
    default String getChatterURI() { return null; }
    default String getConversationId() { return null; }
    /**
     * A call whose first argument is typed ISDPMessage picks the overload below, since it is the
     * more specific one, and other argument types land here.
     */
    default <R0> R0 getEarlierMessages(java.lang.Object p0, int p1) { return null; }
    default java.util.List<nd.sdp.android.im.sdk.im.message.ISDPMessage> getEarlierMessages(nd.sdp.android.im.sdk.im.message.ISDPMessage startingSdpMessage, int limit) { return null; }
    default int getEntityGroupTypeValue() { return 0; }
    default <R extends IConversationExt> rx.Observable<android.support.v4.util.Pair<R, Boolean>> getExtObservable(Class<R> clazz) { return null; }
    default <R extends IConversationExt> R getExtraInfo(Class<R> extType) { return null; }
    default <R0> R0 getFold() { return null; }
    /**
     * direction is varargs, so callers may leave it out and the method then receives an empty
     * array.
     */
    default rx.Observable<nd.sdp.android.im.sdk.im.conversation.IConversation.QueryHistoryResult> getHistoryMessages(long timestamp, int count, int... direction) { return null; }
    default long getLastMsgTime() { return 0; }
    default rx.Observable<java.util.List<nd.sdp.android.im.sdk.im.message.ISDPMessage>> getLaterMessages(long timestamp, int limit) { return null; }
    default nd.sdp.android.im.sdk.im.message.ISDPMessage getLatestMessage() { return null; }
    default rx.Observable<nd.sdp.android.im.sdk.im.message.ISDPMessage> getLatestMsg() { return null; }
    default nd.sdp.android.im.sdk.im.message.ISDPMessage getMessageById(String messageId) { return null; }
    default rx.Observable<Integer> getUnreadCountObservable() { return null; }
    default int getUnreadMessageAmount() { return 0; }
    default boolean recallMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { return false; }
    default void removeConversationObserver(nd.sdp.android.im.sdk.im.observer.IConversationObserver p0) {}
    default boolean saveOrUpdateExtraInfo(nd.sdp.android.im.sdk.im.conversation.IConversationExt conversationExt) { return false; }
    default void saveOrUpdateMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage message) {}
    /**
     * DaoException is declared, so every caller must handle it even though this default never
     * throws.
     */
    default java.util.List<nd.sdp.android.im.sdk.im.message.ISDPMessage> searchHistory(String keyword, long minTime, int limit, String expression, String direction) throws com.nd.smartcan.frame.exception.DaoException { return null; }
    default boolean sendMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage sdpMessage) { return false; }
    default boolean setAllMessagesRead() { return false; }
    default void setMessageRead(nd.sdp.android.im.sdk.im.message.ISDPMessage p0) {}
    default void updateMessageFlag(nd.sdp.android.im.sdk.im.message.ISDPMessage msg, int flagValue) {}
    /**
     * A marker with no members, whose only role here is as the bound on getBusiness.
     */
    public static interface IBusiness {
    }
    public static class QueryHistoryResult {
        public String conversationId;
        public long maxMsgId;
        /**
         * Starts as an empty list, so a result with no messages gives an empty list, not null, and
         * the id bounds default to 0.
         */
        public java.util.List<nd.sdp.android.im.sdk.im.message.ISDPMessage> messages = new java.util.ArrayList<>();
        public long minMsgId;
    }
}
