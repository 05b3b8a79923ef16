// Stand-in for MyFriendsImpl of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend.impl;

/**
 * MyFriendsImpl of the IM SDK, with the members that its callers use.
 */
public class MyFriendsImpl implements nd.sdp.android.im.sdk.friend.MyFriends {
    public static final MyFriendsImpl INSTANCE_ = new MyFriendsImpl();
    public <R0> R0 getBlackListModule() { return null; }
    public <R0> R0 getConcernModule() { return null; }
    public <R0> R0 getFriendModule() { return null; }
    public static MyFriendsImpl getInstance() { return INSTANCE_; }
    public void notifyAddBlackList(String p0) {}
    public void notifyAddConcern(nd.sdp.android.im.contact.friend.model.Concern p0) {}
    public void notifyAddFriend(nd.sdp.android.im.sdk.friend.Friend p0) {}
    public void notifyDeleteConcern(String p0) {}
    public void notifyEditFriend(nd.sdp.android.im.sdk.friend.Friend p0) {}
    public void notifyRemoveBlackList(String p0) {}
    public void notifyRemoveFriend(String p0) {}
}
