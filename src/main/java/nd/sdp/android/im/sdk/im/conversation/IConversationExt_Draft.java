package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_Draft of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_Draft extends nd.sdp.android.im.sdk.im.conversation.IConversationExt {
    default boolean addDraft(String p0) { return false; }
    default String getDraft() { return null; }
    default long getDraftTime() { return 0; }
}
