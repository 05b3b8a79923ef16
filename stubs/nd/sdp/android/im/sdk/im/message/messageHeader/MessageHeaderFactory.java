// Stand-in for MessageHeaderFactory of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.messageHeader;

/**
 * MessageHeaderFactory of the IM SDK, with the members that its callers use.
 */
public class MessageHeaderFactory implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    public <R0> R0 getHeader(String p0) { return null; }
}
