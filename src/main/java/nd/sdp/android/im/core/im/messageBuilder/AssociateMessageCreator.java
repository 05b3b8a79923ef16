package nd.sdp.android.im.core.im.messageBuilder;

/**
 * AssociateMessageCreator of the IM SDK, with the members that its callers use.
 */
public class AssociateMessageCreator {
    public <R0> R0 fromForwardMessages(java.util.List p0, long p1, long p2, String p3, String p4, int p5) { return null; }
    public <R0> R0 fromSerializedString(String p0) { return null; }
}
