package nd.sdp.android.im.core.im.messageBuilder;

/**
 * TextMessageCreator of the IM SDK, with the members that its callers use.
 */
public class TextMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator text(String p0) { return this; }
}
