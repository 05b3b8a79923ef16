package com.nd.smartcan.webview;

import com.nd.smartcan.webview.outerInterface.IGlobBridge;

/**
 * The events a native page sends into its web page: each goes to the page's listeners registered for it
 * (and on to native, as the bridge does for the page's own events).
 */
public class JsEventCenter {

    private final IGlobBridge mBridge;

    public JsEventCenter(IGlobBridge bridge) {
        mBridge = bridge;
    }

    public void triggerEvent(String eventName, String param) {
        if (mBridge != null && eventName != null) {
            mBridge.triggerEvent(eventName, param);
        }
    }
}
