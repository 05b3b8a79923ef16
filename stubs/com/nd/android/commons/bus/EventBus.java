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
                final Object sticky = STICKY.get(name);
                if (sticky != null) {
                    final EventReceiver target = receiver;
                    final String event = name;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onEvent(event, sticky == NO_DATA ? null : sticky);
                        }
                    });
                }
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : RECEIVERS.values()) {
            list.remove(receiver);
        }
    }

    private static final Map<Object, List<EventReceiver>> ANNOTATED = new ConcurrentHashMap<>();

    /** Registers each method of the host marked @ReceiveEvents for its event names (its one argument gets the data). */
    public static void registerAnnotatedReceiver(final Object host) {
        if (host == null || ANNOTATED.containsKey(host)) {
            return;
        }
        List<EventReceiver> receivers = new ArrayList<>();
        for (final java.lang.reflect.Method method : host.getClass().getMethods()) {
            com.nd.android.commons.bus.ann.ReceiveEvents ann = method.getAnnotation(com.nd.android.commons.bus.ann.ReceiveEvents.class);
            if (ann == null) {
                continue;
            }
            EventReceiver receiver = new EventReceiver() {
                @Override
                public void onEvent(String event, Object data) {
                    try {
                        if (method.getParameterTypes().length == 0) {
                            method.invoke(host);
                        } else {
                            method.invoke(host, data);
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
            registerReceiver(receiver, ann.name());
            receivers.add(receiver);
        }
        ANNOTATED.put(host, receivers);
    }

    public static void unregisterAnnotatedReceiver(Object host) {
        List<EventReceiver> receivers = host == null ? null : ANNOTATED.remove(host);
        if (receivers != null) {
            for (EventReceiver receiver : receivers) {
                unregisterReceiver(receiver);
            }
        }
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    /** Kept sticky events (name -> data, NO_DATA for none): posted now and handed to receivers that register later. */
    private static final Map<String, Object> STICKY = new ConcurrentHashMap<>();
    private static final Object NO_DATA = new Object();

    public static void postEventSticky(String eventName) {
        postEventSticky(eventName, null);
    }

    public static void postEventSticky(String eventName, Object data) {
        STICKY.put(eventName, data == null ? NO_DATA : data);
        postEvent(eventName, data);
    }

    public static void clearStickyEvents(String... eventNames) {
        for (String name : eventNames) {
            STICKY.remove(name);
        }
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
