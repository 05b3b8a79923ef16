package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversationExt_Name of the IM SDK, with the members that its callers use.
 */
public interface IConversationExt_Name extends IConversationExt {
}
