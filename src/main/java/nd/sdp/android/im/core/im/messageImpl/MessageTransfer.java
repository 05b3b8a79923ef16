package nd.sdp.android.im.core.im.messageImpl;

/**
 * MessageTransfer of the IM SDK, with the members that its callers use.
 */
public class MessageTransfer {
    public static <R0> R0 translate(com.nd.android.coresdk.message.impl.IMMessage p0) { return null; }
    public static <R0> R0 translate(com.nd.android.coresdk.message.interfaces.IMessage p0) { return null; }
    public static <R0> R0 translate(java.util.List p0) { return null; }
}
