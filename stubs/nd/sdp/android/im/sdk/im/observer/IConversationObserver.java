// Stand-in for IConversationObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.observer;

/**
 * IConversationObserver of the IM SDK, with the members that its callers use.
 */
public interface IConversationObserver extends nd.sdp.android.im.sdk.im.observer.IIMObserver {
    default void onMessageDeleted(nd.sdp.android.im.sdk.im.message.ISDPMessage isdpMessage, String s) {}
    default void onMessageRecalled(nd.sdp.android.im.sdk.im.message.ISDPMessage isdpMessage) {}
    default void onMessageReceived(nd.sdp.android.im.sdk.im.message.ISDPMessage isdpMessage) {}
    default void onMessageSend(nd.sdp.android.im.sdk.im.message.ISDPMessage isdpMessage) {}
}
