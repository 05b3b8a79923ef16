package nd.sdp.android.im.core.im.messageBuilder;

/**
 * PspEventMessageCreator of the IM SDK, with the members that its callers use.
 */
public class PspEventMessageCreator {
    public <R0> R0 fromEvent(String p0, String p1) { return null; }
}
