/*
 * Empty implementation of IBlackListChangedObserver. Its init, add and remove callbacks do
 * nothing, so a subclass overrides only the black-list events it cares about.
 */
package com.nd.im.friend.sdk.observer;

import com.nd.sdp.imapp.fix.Hack;

public class BlackListChangedObserverAdapter implements IBlackListChangedObserver {

    public BlackListChangedObserverAdapter() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //只是使用匿名内部类避免方法不实现
    @Override
    public void onInited() {

    }

    @Override
    public void onAddBlackList(String userId) {

    }

    @Override
    public void onRemoveBlackList(String userId) {

    }
}
