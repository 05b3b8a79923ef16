package nd.sdp.android.im.core.search;

/**
 * MessageSelector of the IM SDK, with the members that its callers use.
 */
public class MessageSelector {
    public static <R0> R0 getHelper() { return null; }
    public <R0> R0 where(String p0, String p1, Object p2) { return null; }
}
