// Stand-in for GroupTag of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupTag of the IM SDK, with the members that its callers use.
 */
public enum GroupTag {
    AiService, COURSE, DEPARTMENT, DISCUSSION, GROUP, RECOMMEND;
    public static <R0> R0 getTag(int p0) { return null; }
    public int getValue() {
        return ordinal();
    }
    public boolean hasGuest() { return false; }
}
