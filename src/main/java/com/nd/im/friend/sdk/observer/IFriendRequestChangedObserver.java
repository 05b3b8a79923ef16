package com.nd.im.friend.sdk.observer;

import com.nd.im.friend.sdk.friend.model.FriendRequest;

/**
 * Told of the changes its name says; FriendRequestChangedObserverAdapter answers each with nothing.
 */
public interface IFriendRequestChangedObserver {
    void onReceiveFriendRequest(FriendRequest friendRequest);

    void onUnreadFriendRequestChange(int unreadCount);

    void onRemoveFriendRequest(String userId);
}
