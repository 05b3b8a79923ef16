// Stand-in for GroupMsgPolicy of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.group.enumConst;

/**
 * GroupMsgPolicy of the IM SDK, with the members that its callers use.
 */
public enum GroupMsgPolicy {
    UNKNOWN;
    public java.lang.Object Burn;
    public static <R0> R0 getGroupMsgPolicyByValue(int p0) { return null; }
    public int getValue() {
        return ordinal();
    }
}
