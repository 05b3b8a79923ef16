package nd.sdp.android.im.core.im.messageBuilder;

/**
 * PspEventMessageCreator of the IM SDK, with the members that its callers use.
 */
public class PspEventMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromEvent(String p0, String p1) { return this; }
}
