// Stand-in for GroupTimeUtils of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.group.utils;

/**
 * GroupTimeUtils of the IM SDK, with the members that its callers use.
 */
public class GroupTimeUtils {
    public static <R0> R0 getTimeByServerString(String p0) { return null; }
}
