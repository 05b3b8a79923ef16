package nd.sdp.android.im.core.im.messageBuilder;

/**
 * RichMessageCreator of the IM SDK, with the members that its callers use.
 */
public class RichMessageCreator {
    public <R0> R0 fromContent(String p0) { return null; }
}
