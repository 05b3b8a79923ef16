// Stand-in for GroupJoinRequestPolicy of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupJoinRequestPolicy of the IM SDK, with the members that its callers use.
 */
public enum GroupJoinRequestPolicy {
    AUTOMATIC_GRANT, AUTOMATIC_REJECT, MANUAL_GRANT, NEW_POLICY_NEED;
    public static <R0> R0 forValue(Integer p0) { return null; }
    public static <R0> R0 forValue(int p0) { return null; }
    public int getValue() {
        return ordinal();
    }
}
