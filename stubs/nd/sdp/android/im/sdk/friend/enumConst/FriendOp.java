// Stand-in for FriendOp of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend.enumConst;

/**
 * FriendOp of the IM SDK, with the members that its callers use.
 */
public enum FriendOp {
    UNKNOWN;
    public java.lang.Object add;
    public java.lang.Object delete;
    public java.lang.Object inited;
    public java.lang.Object modify;
    public int getValue() {
        return ordinal();
    }
}
