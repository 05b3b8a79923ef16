package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_Receipt of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_Receipt extends nd.sdp.android.im.sdk.im.conversation.IConversationExt {
    default long getMsgId() { return 0; }
    default long getReadTime() { return 0; }
}
