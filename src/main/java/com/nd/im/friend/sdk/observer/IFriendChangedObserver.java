package com.nd.im.friend.sdk.observer;

import com.nd.im.friend.sdk.friend.Friend;

/**
 * Told of the changes its name says; FriendChangedObserverAdapter answers each with nothing.
 */
public interface IFriendChangedObserver {
    void onFriendDataInit();

    void onAddFriend(Friend friend);

    void onRemoveFriend(String userId);

    void onFriendInfoChanged(Friend friend);

    void onBeFollowed(String userId);

    void onBeUnFollowd(String userId);
}
