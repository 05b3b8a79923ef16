package com.nd.android.im.remind.appFactory.event.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * An event the reminder component listens to: the event's name, the component method name it is
 * registered under, and whether it is handled synchronously.
 */
public abstract class ReceiveEvent_Base {
    private final String mEventName;
    private final String mFunctionName;
    private final boolean mIsSync;

    public ReceiveEvent_Base(String pEventName, String pFunctionName, boolean pIsSync) {
        mEventName = pEventName;
        mFunctionName = pFunctionName;
        mIsSync = pIsSync;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getFunctionName() {
        return mFunctionName;
    }

    public boolean isSync() {
        return mIsSync;
    }

    public abstract MapScriptable onRecieveEvent(Context pContext, MapScriptable pMapScriptable);
}
