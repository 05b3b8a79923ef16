// Stand-in for CNFMessageReceiver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.imCore.messageReceiver;

/**
 * CNFMessageReceiver of the IM SDK, with the members that its callers use.
 */
public class CNFMessageReceiver implements com.nd.android.coresdk.message.messageReceiver.IMessageReceiver {
}
