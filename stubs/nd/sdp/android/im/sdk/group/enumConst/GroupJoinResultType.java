// Stand-in for GroupJoinResultType of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupJoinResultType of the IM SDK, with the members that its callers use.
 */
public enum GroupJoinResultType {
    GroupJoinAccepted, GroupJoinPendingApprove, GroupJoinRejected;
    public static GroupJoinResultType getGroupJoinResultByValue(int value) {
        for (GroupJoinResultType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
    public int getValue() {
        return ordinal();
    }
}
