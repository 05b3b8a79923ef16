/*
 * Do-nothing IFriendGroupChangedObserver. The init, add, remove-by-group-id and rename callbacks
 * are all empty, so an anonymous subclass can override only the group events it handles.
 */
package com.nd.im.friend.sdk.observer;

import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.sdp.imapp.fix.Hack;

public class FriendGroupChangedObserverAdapter implements IFriendGroupChangedObserver {

    public FriendGroupChangedObserverAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInitFriendGroup() {

    }

    @Override
    public void onAddFriendGroup(FriendGroup friendGroup) {

    }

    @Override
    public void onRemoveFriendGroup(long gid) {

    }

    @Override
    public void onRenameFriendGroup(FriendGroup friendGroup) {

    }
}
