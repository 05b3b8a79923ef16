package nd.sdp.android.im.core.im.messageBuilder;

/**
 * TelMessageCreator of the IM SDK, with the members that its callers use.
 */
public class TelMessageCreator {
    public <R0> R0 text(String p0) { return null; }
}
