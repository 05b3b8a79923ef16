package nd.sdp.android.im.core.im.messageBuilder;

/**
 * SyncMessageCreator of the IM SDK, with the members that its callers use.
 */
public class SyncMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator text(String p0) { return this; }
}
