package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_Split of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_Split extends IConversationExt {
    default boolean isSplitShowing() { return false; }
    default nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Split setSplitShowing(boolean showing) { return null; }
}
