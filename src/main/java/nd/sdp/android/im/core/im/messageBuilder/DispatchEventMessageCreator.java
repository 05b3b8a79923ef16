package nd.sdp.android.im.core.im.messageBuilder;

/**
 * DispatchEventMessageCreator of the IM SDK, with the members that its callers use.
 */
public class DispatchEventMessageCreator extends AbstractMessageCreator {
    public nd.sdp.android.im.sdk.im.message.IMessageCreator fromEvent(String p0, String p1, String p2) { return this; }
}
