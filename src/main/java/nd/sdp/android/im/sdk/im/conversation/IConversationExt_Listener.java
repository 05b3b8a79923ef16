package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_Listener of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_Listener extends nd.sdp.android.im.sdk.im.conversation.IConversationExt {
    default boolean isValid() { return false; }
}
