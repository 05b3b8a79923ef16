package nd.sdp.android.im.core.im.messageBuilder;

/**
 * LinkMessageCreator of the IM SDK, with the members that its callers use.
 */
public class LinkMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator from(String p0, String p1, nd.sdp.android.im.sdk.im.message.MessagePictureInfo p2, String p3, String p4, String p5) { return this; }
}
