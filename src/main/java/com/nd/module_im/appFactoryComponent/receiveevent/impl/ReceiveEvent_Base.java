package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * One event that the IM component handles: the AppFactory event name, the method name that
 * AppFactory hands to IMComponent.receiveEvent, and whether the event is answered synchronously.
 */
public abstract class ReceiveEvent_Base {
    private final String mEventName;
    private final String mDisposeMethodName;
    private final boolean mIsSync;

    protected ReceiveEvent_Base(String eventName, String disposeMethodName, boolean isSync) {
        mEventName = eventName;
        mDisposeMethodName = disposeMethodName;
        mIsSync = isSync;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getDisposeMethodName() {
        return mDisposeMethodName;
    }

    public boolean isSync() {
        return mIsSync;
    }

    public abstract MapScriptable onRecieveEvent(Context context, MapScriptable param);
}
