package nd.sdp.android.im.core.im.messageBuilder;

/**
 * AssociateMessageCreator of the IM SDK, with the members that its callers use.
 */
public class AssociateMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromForwardMessages(java.util.List p0, long p1, long p2, String p3, String p4, int p5) { return this; }
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromSerializedString(String p0) { return this; }
}
