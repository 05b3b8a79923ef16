/*
 * Do-nothing IConcernObserver. The init, add and delete concern callbacks are empty, so an
 * anonymous subclass can override just the ones it needs and the rest stay silent.
 */
package com.nd.im.friend.sdk.observer;

import com.nd.im.friend.sdk.concern.model.Concern;
import com.nd.sdp.imapp.fix.Hack;

public class ConcernObserverAdapter implements IConcernObserver {
    public ConcernObserverAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //只是使用匿名内部类避免方法不实现
    @Override
    public void onInitConcern() {

    }

    @Override
    public void onAddConcern(Concern concern) {

    }

    @Override
    public void onDeleteConcern(String uid) {

    }
}
