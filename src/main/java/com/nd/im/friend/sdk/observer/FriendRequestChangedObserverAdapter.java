/*
 * Do-nothing IFriendRequestChangedObserver. Receiving a request, a change in the unread count and
 * removing a request are all ignored unless a subclass overrides that callback.
 */
package com.nd.im.friend.sdk.observer;

import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.sdp.imapp.fix.Hack;

public class FriendRequestChangedObserverAdapter implements IFriendRequestChangedObserver {

    public FriendRequestChangedObserverAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceiveFriendRequest(FriendRequest friendRequest) {

    }

    @Override
    public void onUnreadFriendRequestChange(int unreadCount) {

    }

    @Override
    public void onRemoveFriendRequest(String userId) {

    }
}
