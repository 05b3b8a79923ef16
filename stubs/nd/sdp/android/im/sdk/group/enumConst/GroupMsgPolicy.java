// Stand-in for GroupMsgPolicy of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupMsgPolicy of the IM SDK: how a group keeps its messages, by the value stored with the group
 * (column _msg_policy, 0 by default): kept, or burnt after reading.
 */
public enum GroupMsgPolicy {
    Normal(0), Burn(1);

    private final int mValue;

    GroupMsgPolicy(int value) {
        mValue = value;
    }

    public static GroupMsgPolicy getGroupMsgPolicyByValue(int value) {
        for (GroupMsgPolicy policy : values()) {
            if (policy.mValue == value) {
                return policy;
            }
        }
        return Normal;
    }

    public int getValue() {
        return mValue;
    }
}
