/*
 * Event center for the H5 protocol that only stores the H5AppManager it belongs to and returns it
 * from getOwner.
 */
package com.nd.smartcan.appfactory.script.webkit;

import com.nd.smartcan.frame.event.IEventCenterManager;

/**
 * H5 协议（H5AppManager）的事件中心
 */
public class H5EventCenterManager implements IEventCenterManager {

    private final H5AppManager mOwner;

    public H5EventCenterManager(H5AppManager owner) {
        mOwner = owner;
    }

    public H5AppManager getOwner() {
        return mOwner;
    }
}
