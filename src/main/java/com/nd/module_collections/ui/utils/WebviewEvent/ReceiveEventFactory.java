package com.nd.module_collections.ui.utils.WebviewEvent;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The events that web pages send to the collection component: each has a handler, is registered
 * with AppFactory for the component, and is answered by its handler in receiveEvent.
 */
public final class ReceiveEventFactory {

    /** Handles one event. */
    public interface IReceiveEvent {
        MapScriptable onReceive(Context context, MapScriptable param);
    }

    private static final ReceiveEventFactory INSTANCE = new ReceiveEventFactory();

    private final Map<String, IReceiveEvent> mEvents = new LinkedHashMap<>();

    private ReceiveEventFactory() {
    }

    public static ReceiveEventFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void addEvent(String eventName, IReceiveEvent event) {
        mEvents.put(eventName, event);
    }

    /** Registers each event's name as a method of the component. */
    public synchronized void registerEvent(Context context, String componentId) {
        for (String name : mEvents.keySet()) {
            AppFactory.instance().registerEvent(context, name, componentId, name, true);
        }
    }

    public synchronized boolean containsEvent(String eventName) {
        return mEvents.containsKey(eventName);
    }

    public MapScriptable onReceiveEvent(Context context, String eventName, MapScriptable param) {
        IReceiveEvent event;
        synchronized (this) {
            event = mEvents.get(eventName);
        }
        return event == null ? null : event.onReceive(context, param);
    }
}
