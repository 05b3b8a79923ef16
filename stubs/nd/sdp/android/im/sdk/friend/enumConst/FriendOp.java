// Stand-in for FriendOp of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend.enumConst;

/**
 * FriendOp of the IM SDK: what happened to a friend (as the friend SDK's own FriendOp).
 */
public enum FriendOp {
    add,
    modify,
    delete,
    inited
}
