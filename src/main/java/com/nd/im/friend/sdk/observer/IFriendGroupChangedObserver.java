package com.nd.im.friend.sdk.observer;

import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;

/**
 * Told of the changes its name says; FriendGroupChangedObserverAdapter answers each with nothing.
 */
public interface IFriendGroupChangedObserver {
    void onInitFriendGroup();

    void onAddFriendGroup(FriendGroup friendGroup);

    void onRemoveFriendGroup(long gid);

    void onRenameFriendGroup(FriendGroup friendGroup);
}
