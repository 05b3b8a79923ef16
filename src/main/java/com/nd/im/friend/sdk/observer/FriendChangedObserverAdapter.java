/*
 * Do-nothing IFriendChangedObserver covering data init, add, remove, info change, onBeFollowed and
 * onBeUnFollowd. Every callback is empty, so a subclass overrides only the friend events it reacts
 * to and ignores the others.
 */
package com.nd.im.friend.sdk.observer;

import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.imapp.fix.Hack;

public class FriendChangedObserverAdapter implements IFriendChangedObserver {
    public FriendChangedObserverAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //只是使用匿名内部类避免方法不实现
    @Override
    public void onFriendDataInit() {

    }

    @Override
    public void onAddFriend(Friend friend) {

    }

    @Override
    public void onRemoveFriend(String userId) {

    }

    @Override
    public void onFriendInfoChanged(Friend friend) {

    }

    @Override
    public void onBeFollowed(String userId) {

    }

    @Override
    public void onBeUnFollowd(String userId) {

    }
}
