// Stand-in for PspMessageReceiver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.psp;

/**
 * PspMessageReceiver of the IM SDK, with the members that its callers use.
 */
public class PspMessageReceiver implements com.nd.android.coresdk.message.messageReceiver.IMessageReceiver {
}
