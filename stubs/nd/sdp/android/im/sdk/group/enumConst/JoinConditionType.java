// Stand-in for JoinConditionType of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * JoinConditionType of the IM SDK, with the members that its callers use.
 */
public enum JoinConditionType {
    LEVEL, JOB_AGE, VIP_RANK, DEPARTMENT;
    public int getValue() {
        return ordinal();
    }
}
