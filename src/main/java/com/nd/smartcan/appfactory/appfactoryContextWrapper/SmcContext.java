/*
 * Context handed to a component when an event reaches it. All Context calls go to the wrapped
 * context, and the receiving component id and event name travel with it.
 */
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 事件送达组件时的上下文：包着触发方的 Context，带上接收组件的 id 与事件名
 */
public class SmcContext extends ContextWrapper {

    private final Context mContext;
    private final String mComponentId;
    private final String mEventName;

    /**
     * Leaves the event name null.
     */
    public SmcContext(Context context, String componentId) {
        this(context, componentId, null);
    }

    public SmcContext(Context context, String componentId, String eventName) {
        // super gives the wrapper its delegate; the field keeps the same object so that getContext
        // can return it directly.
        super(context);
        mContext = context;
        mComponentId = componentId;
        mEventName = eventName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 触发方传入的原始 Context */
    public Context getContext() {
        return mContext;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public String getEventName() {
        return mEventName;
    }
}
