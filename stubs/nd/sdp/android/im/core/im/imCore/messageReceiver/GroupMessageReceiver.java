// Stand-in for GroupMessageReceiver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.imCore.messageReceiver;

/**
 * GroupMessageReceiver of the IM SDK, with the members that its callers use.
 */
public class GroupMessageReceiver implements com.nd.android.coresdk.message.messageReceiver.IMessageReceiver {
}
