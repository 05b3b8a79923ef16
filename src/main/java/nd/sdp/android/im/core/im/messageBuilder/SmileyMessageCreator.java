package nd.sdp.android.im.core.im.messageBuilder;

/**
 * SmileyMessageCreator of the IM SDK, with the members that its callers use.
 */
public class SmileyMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromSrc(String p0, String p1, String p2, String p3, String p4, int p5, int p6, boolean p7) { return this; }
}
