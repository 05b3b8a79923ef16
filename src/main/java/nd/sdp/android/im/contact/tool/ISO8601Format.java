package nd.sdp.android.im.contact.tool;

/**
 * ISO8601Format of the IM SDK, with the members that its callers use.
 */
public interface ISO8601Format {
    public static <R0> R0 formatDateTimeGMT(java.util.Date p0) { return null; }
}
