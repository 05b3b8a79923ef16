// Stand-in for the customer service component's event table (absent from the sources): the events the component
// answers, by name. Nothing in this app registers one, so registerDefaultEvent registers none and no event is
// contained.
package com.nd.sdp.im.customerservice.component.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Collections;
import java.util.Map;

public class CSReceiveEventFactory {
    /** Answers one event. */
    public interface IReceiveEvent {
        MapScriptable onReceiveEvent(Context context, MapScriptable bundle);
    }

    private static final CSReceiveEventFactory INSTANCE = new CSReceiveEventFactory();

    private final Map<String, IReceiveEvent> mEvents = Collections.emptyMap();

    public static CSReceiveEventFactory getInstance() {
        return INSTANCE;
    }

    /** Registers each event of the table with the app factory for the component. */
    public void registerDefaultEvent(Context context, String componentId) {
        for (String event : mEvents.keySet()) {
            com.nd.smartcan.appfactory.AppFactory.instance().registerEvent(context, event, componentId, event, false);
        }
    }

    public boolean containsEvent(String event) {
        return mEvents.containsKey(event);
    }

    public MapScriptable onReceiveEvent(Context context, String event, MapScriptable bundle) {
        IReceiveEvent handler = mEvents.get(event);
        return handler == null ? null : handler.onReceiveEvent(context, bundle);
    }
}
