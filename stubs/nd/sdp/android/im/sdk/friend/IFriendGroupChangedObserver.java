// Stand-in for IFriendGroupChangedObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend;

/**
 * IFriendGroupChangedObserver of the IM SDK, with the members that its callers use.
 */
public interface IFriendGroupChangedObserver {
    default void onAddFriendGroup(nd.sdp.android.im.contact.friend.model.FriendGroup groupInfo) {}
    default void onInitFriendGroup() {}
    default void onRemoveFriendGroup(long groupId) {}
    default void onRenameFriendGroup(nd.sdp.android.im.contact.friend.model.FriendGroup groupInfo) {}
}
