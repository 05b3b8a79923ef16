package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_At of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_At extends nd.sdp.android.im.sdk.im.conversation.IConversationExt {
    default java.util.List getAtMsgList() { return null; }
}
