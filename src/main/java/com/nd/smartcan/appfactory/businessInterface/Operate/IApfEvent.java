/*
 * Contract of the event bus. Registrations are keyed by event name, component id and method name.
 * The three trigger methods differ in the thread each registrant runs on and in whether results
 * come back.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 事件：组件按事件名注册自己的处理方法，触发时送到每个注册者的 receiveEvent
 */
public interface IApfEvent {

    /** 同 registerEvent(..., false) */
    void registerEvent(Context context, String eventName, String componentId, String methodName);

    /**
     * @param isSync true：triggerEvent 时在触发方线程同步调用；false：投递到主线程调用
     */
    void registerEvent(Context context, String eventName, String componentId, String methodName, boolean isSync);

    /**
     * Takes the same arguments as registration, isSync included, to identify the entry to remove.
     */
    void unRegisterEvent(Context context, String eventName, String componentId, String methodName, boolean isSync);

    /**
     * Returns nothing; use triggerEventSync to collect the registrants' results.
     */
    void triggerEvent(Context context, String eventName, MapScriptable param);

    /**
     * 依次同步调用每个注册者
     *
     * @return 每个注册者的返回值（可为 null）；没有注册者时为 null
     */
    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param);

    /** 在线程池中调用每个注册者 */
    void triggerEventAsync(Context context, String eventName, MapScriptable param);

    /** 类名为 classPath 的事件处理者，不是 IEventHandler 或无法创建时为 null */
    IEventHandler getEventHandler(String classPath);
}
