// Stand-in for GroupDaoManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.group.http;

/**
 * GroupDaoManager of the IM SDK, with the members that its callers use.
 */
public class GroupDaoManager {
    public static <R0> R0 getGroupsByTag(String p0, int p1, int p2, nd.sdp.android.im.sdk.group.enumConst.GroupTag p3) { return null; }
}
