// Stand-in for GroupInvitePolicy of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupInvitePolicy of the IM SDK, with the members that its callers use.
 */
public enum GroupInvitePolicy {
    ALL_MEMBER, ONLY_MANAGER;
    public static <R0> R0 forValue(Integer p0) { return p0 == null ? null : GroupInvitePolicy.<R0>forValue(p0.intValue()); }
    /** The policy of the value (as getValue gives it: 0 every member invites, 1 only the managers); null for another. */
    @SuppressWarnings("unchecked")
    public static <R0> R0 forValue(int p0) { return p0 >= 0 && p0 < values().length ? (R0) values()[p0] : null; }
    public int getValue() {
        return ordinal();
    }
}
