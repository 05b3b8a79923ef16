package nd.sdp.android.im.core.im.messageBuilder;

/**
 * RichMessageCreator of the IM SDK, with the members that its callers use.
 */
public class RichMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromContent(String p0) { return this; }
}
