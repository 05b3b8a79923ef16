package nd.sdp.android.im.core.im.messageBuilder;

/**
 * TelMessageCreator of the IM SDK, with the members that its callers use.
 */
public class TelMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator text(String p0) { return this; }
}
