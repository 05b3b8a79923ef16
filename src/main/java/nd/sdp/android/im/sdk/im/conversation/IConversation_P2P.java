package nd.sdp.android.im.sdk.im.conversation;

/**
 * IConversation_P2P of the IM SDK, with the members that its callers use.
 */
public interface IConversation_P2P extends nd.sdp.android.im.sdk.im.conversation.IConversation {
    default rx.Observable<java.util.Map<String, String>> getConvIdObs() { return null; }
    default nd.sdp.android.im.sdk.im.conversation.IMessageBurner getMessageBurner() { return null; }
    default rx.Observable getQueryOnlineStatusObservable() { return null; }
    default rx.Observable getReceiptObservable() { return null; }
    default String getServerConversationId() { return null; }
}
