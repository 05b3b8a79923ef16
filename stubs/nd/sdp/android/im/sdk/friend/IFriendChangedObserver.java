// Stand-in for IFriendChangedObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend;

/**
 * IFriendChangedObserver of the IM SDK, with the members that its callers use.
 */
public interface IFriendChangedObserver {
    default void onAddFriend(nd.sdp.android.im.sdk.friend.Friend friend) {}
    default void onFriendDataInit() {}
    default void onFriendInfoChanged(nd.sdp.android.im.sdk.friend.Friend friend) {}
    default void onRemoveFriend(String uid) {}
}
