// Stand-in for IIMObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.observer;

/**
 * IIMObserver of the IM SDK, with the members that its callers use.
 */
public interface IIMObserver {
    default void onForceOffLine() {}
    default void onIMConnectionStatusChanged(nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus imConnectionStatus) {}
    default void onMessageDeleted(nd.sdp.android.im.sdk.im.message.ISDPMessage isdpMessage, String s) {}
    default void onMessageRecalled(nd.sdp.android.im.sdk.im.message.ISDPMessage isdpMessage) {}
    default void onMessageReceived(nd.sdp.android.im.sdk.im.message.ISDPMessage iSDPMessage) {}
    default void onMessageSend(nd.sdp.android.im.sdk.im.message.ISDPMessage isdpMessage) {}
}
