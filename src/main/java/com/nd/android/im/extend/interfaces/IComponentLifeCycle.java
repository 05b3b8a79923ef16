package com.nd.android.im.extend.interfaces;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * An extension told the life cycle and events of the IM component.
 */
public interface IComponentLifeCycle {
    void onInit(Context context);

    void afterInit(Context context);

    void afterInitByAsyn(Context context);

    void onDestroy(Context context);

    void loginEvent(Context context, MapScriptable extra);

    void logOutEvent(Context context, MapScriptable extra);

    void receiveEvent(Context context, String type, MapScriptable extra);
}
