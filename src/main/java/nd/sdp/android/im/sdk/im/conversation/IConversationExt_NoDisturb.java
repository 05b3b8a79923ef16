package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_NoDisturb of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_NoDisturb extends nd.sdp.android.im.sdk.im.conversation.IConversationExt {
    default boolean isNoDisturb() { return false; }
    default boolean isValid() { return false; }
}
