// Stand-in for GroupJoinRequestPolicy of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupJoinRequestPolicy of the IM SDK, with the members that its callers use.
 */
public enum GroupJoinRequestPolicy {
    AUTOMATIC_GRANT, AUTOMATIC_REJECT, MANUAL_GRANT, NEW_POLICY_NEED;
    public static <R0> R0 forValue(Integer p0) { return p0 == null ? null : GroupJoinRequestPolicy.<R0>forValue(p0.intValue()); }
    /** The policy of the value (as getValue gives it); null for an unknown value. */
    @SuppressWarnings("unchecked")
    public static <R0> R0 forValue(int p0) {
        for (GroupJoinRequestPolicy policy : values()) {
            if (policy.getValue() == p0) {
                return (R0) policy;
            }
        }
        return null;
    }
    public int getValue() {
        return ordinal();
    }
}
