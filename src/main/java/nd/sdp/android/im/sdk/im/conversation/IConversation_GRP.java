package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversation_GRP of the IM SDK, with the members that its callers use.
 */
public interface IConversation_GRP extends nd.sdp.android.im.sdk.im.conversation.IConversation {
    default rx.Observable getConvMsgReceiptSummary(java.util.List p0) { return null; }
    default <R0> R0 getReceiptSummaryObservable() { return null; }
    default <R0> R0 queryMessageReceiptSummary(nd.sdp.android.im.sdk.im.message.ISDPMessage p0) { return null; }
}
