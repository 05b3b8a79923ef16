/*
 * Stand-in for the maker's in-process event bus (com.nd.android.commons.bus): receivers register for
 * event names; a posted event reaches each receiver of its name on the main thread.
 */
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final Map<String, List<EventReceiver>> RECEIVERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static void registerReceiver(EventReceiver receiver, String... eventNames) {
        for (String name : eventNames) {
            List<EventReceiver> list = RECEIVERS.get(name);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                RECEIVERS.put(name, list);
            }
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : RECEIVERS.values()) {
            list.remove(receiver);
        }
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(final String eventName, final Object data) {
        List<EventReceiver> list = RECEIVERS.get(eventName);
        if (list == null) {
            return;
        }
        for (final EventReceiver receiver : new ArrayList<>(list)) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onEvent(eventName, data);
                }
            });
        }
    }
}
