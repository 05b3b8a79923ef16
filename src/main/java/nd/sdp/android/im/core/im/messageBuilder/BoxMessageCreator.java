package nd.sdp.android.im.core.im.messageBuilder;

/**
 * BoxMessageCreator of the IM SDK, with the members that its callers use.
 */
public class BoxMessageCreator {
    public <R0> R0 text(String p0) { return null; }
}
