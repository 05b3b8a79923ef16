// Stand-in for IFlagConversationObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.observer;

/**
 * IFlagConversationObserver of the IM SDK, with the members that its callers use.
 */
public interface IFlagConversationObserver extends nd.sdp.android.im.sdk.im.observer.IConversationObserver {
    default void onMessageDeleted(nd.sdp.android.im.sdk.im.message.ISDPMessage message, String conversationId) {}
    default void onMessageFlagChanged(nd.sdp.android.im.sdk.im.message.ISDPMessage message, int oldFlag, int newFlag, String exStr) {}
    default void onMessageRecalled(nd.sdp.android.im.sdk.im.message.ISDPMessage message) {}
    default void onMessageReceived(nd.sdp.android.im.sdk.im.message.ISDPMessage message) {}
    default void onMessageSend(nd.sdp.android.im.sdk.im.message.ISDPMessage message) {}
}
