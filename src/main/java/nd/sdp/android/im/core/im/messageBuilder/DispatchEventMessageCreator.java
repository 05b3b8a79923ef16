package nd.sdp.android.im.core.im.messageBuilder;

/**
 * DispatchEventMessageCreator of the IM SDK, with the members that its callers use.
 */
public class DispatchEventMessageCreator {
    public <R0> R0 fromEvent(String p0, String p1, String p2) { return null; }
}
