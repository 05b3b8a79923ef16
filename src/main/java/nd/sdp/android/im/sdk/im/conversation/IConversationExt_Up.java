package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_Up of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_Up extends nd.sdp.android.im.sdk.im.conversation.IConversationExt {
    default long getUpTime() { return 0; }
    default boolean isValid() { return false; }
    default void setUpTime(long p0) {}
}
