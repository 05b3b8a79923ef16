/*
 * Shared string keys and the log tag for the bridge module.
 */
package com.nd.sdp.module.bridge;

import com.nd.sdp.module.bridge.module.imp.ModuleBaseJsBridge;

/**
 * Constants
 */
public class Constants {
    /**
     * The tag is the simple name of ModuleBaseJsBridge, not of this class.
     */
    public static final String TAG = ModuleBaseJsBridge.class.getSimpleName();

    /**
     * The key under which the Builder registers its full-screen presenter frame.
     */
    public static final String DEFAULT_CONTAINER = "ENHANCE";

    public static final String SUCCESS = "success";
    public static final String REASON = "reason";
    public static final String EVENT_NAME = "eventName";
    public static final String EVENT_DATA = "eventData";
}
