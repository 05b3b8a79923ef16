/*
 * Implementations here may subscribe in registerEvent under the given component id, and from
 * receiveEvent they return a map when the event is theirs and null when it is not.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 生活组件的子组件：登记自己要的事件，收到事件时给出结果（不是自己的事件返回 null）
 */
public interface EventReceiver {

    void registerEvent(String componentId);

    MapScriptable receiveEvent(Context context, String eventKey, MapScriptable data);
}
