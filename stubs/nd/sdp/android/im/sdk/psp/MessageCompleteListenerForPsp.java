// Stand-in for MessageCompleteListenerForPsp of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.psp;

/**
 * MessageCompleteListenerForPsp of the IM SDK, with the members that its callers use.
 */
public class MessageCompleteListenerForPsp implements com.nd.android.coresdk.message.messageComplete.MessageCompleteListener {
}
