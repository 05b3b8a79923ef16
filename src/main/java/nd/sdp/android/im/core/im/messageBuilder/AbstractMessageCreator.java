package nd.sdp.android.im.core.im.messageBuilder;

/**
 * AbstractMessageCreator of the IM SDK, with the members that its callers use.
 */
public class AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.ISDPMessage create() { return null; }
}
