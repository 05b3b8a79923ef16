// Stand-in for MyFriends of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend;

/**
 * MyFriends of the IM SDK, with the members that its callers use.
 */
public interface MyFriends {
    default boolean acceptFriend(String p0, int p1) { return false; }
    default boolean addBlackList(String p0) { return false; }
    default void addBlackListChangedObserver(nd.sdp.android.im.sdk.friend.IBlackListChangedObserver p0) {}
    default boolean addFriend(nd.sdp.android.im.contact.friend.model.FriendRequest p0) { return false; }
    default void addFriendChangedObserver(nd.sdp.android.im.sdk.friend.IFriendChangedObserver p0) {}
    default void addFriendGroupChangedObserver(nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver p0) {}
    default int getAddFriendPolicy() { return 0; }
    default String getConversationId(String p0) { return null; }
    default java.util.List<nd.sdp.android.im.contact.friend.model.FriendGroup> getFriendGroupList() { return null; }
    default nd.sdp.android.im.contact.friend.model.ResultGetFriends getFriendListByPage(long p0, int p1, int p2) { return null; }
    default nd.sdp.android.im.sdk.friend.Friend getFriendLocal(String p0) { return null; }
    default boolean isInBlackList(String p0) { return false; }
    default boolean rejectFriend(String p0) { return false; }
    default boolean removeBlackList(String p0) { return false; }
    default void removeBlackListChangedObserver(nd.sdp.android.im.sdk.friend.IBlackListChangedObserver p0) {}
    default void removeFriendChangedObserver(nd.sdp.android.im.sdk.friend.IFriendChangedObserver p0) {}
    default void removeFriendGroupChangedObserver(nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver p0) {}
}
