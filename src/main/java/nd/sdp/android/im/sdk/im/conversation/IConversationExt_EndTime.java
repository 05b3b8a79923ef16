package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_EndTime of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_EndTime extends nd.sdp.android.im.sdk.im.conversation.IConversationExt {
    default long getEndTime() { return 0; }
    default boolean isValid() { return false; }
}
