// Stand-in for GroupInvitePolicy of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupInvitePolicy of the IM SDK, with the members that its callers use.
 */
public enum GroupInvitePolicy {
    ALL_MEMBER, ONLY_MANAGER;
    public static <R0> R0 forValue(Integer p0) { return null; }
    public static <R0> R0 forValue(int p0) { return null; }
    public int getValue() {
        return ordinal();
    }
}
