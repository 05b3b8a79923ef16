/*
 * Stand-in for the maker's common event bus (com.nd.hy.android.commons.bus): receivers register for
 * event names, or as objects whose @ReceiveEvents methods name the events; a posted event reaches each
 * receiver of its name on the main thread. A sticky event is kept and handed to receivers that register
 * later, until it is cleared.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final String TAG = "EventBus";
    private static final Map<String, List<EventReceiver>> RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<Object, List<AnnotatedReceiver>> ANNOTATED = new ConcurrentHashMap<>();
    private static final Map<String, Object> STICKY = new ConcurrentHashMap<>();
    private static final Object NO_DATA = new Object();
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
                deliverSticky(receiver, name);
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : RECEIVERS.values()) {
            list.remove(receiver);
        }
    }

    /** Registers each method of the host marked with @ReceiveEvents for the events it names. */
    public static void registerAnnotatedReceiver(Object host) {
        if (host == null || ANNOTATED.containsKey(host)) {
            return;
        }
        List<AnnotatedReceiver> receivers = new ArrayList<>();
        for (Class<?> type = host.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                ReceiveEvents events = method.getAnnotation(ReceiveEvents.class);
                if (events == null) {
                    continue;
                }
                method.setAccessible(true);
                AnnotatedReceiver receiver = new AnnotatedReceiver(host, method);
                receivers.add(receiver);
                registerReceiver(receiver, events.name());
            }
        }
        ANNOTATED.put(host, receivers);
    }

    public static void unregisterAnnotatedReceiver(Object host) {
        if (host == null) {
            return;
        }
        List<AnnotatedReceiver> receivers = ANNOTATED.remove(host);
        if (receivers != null) {
            for (AnnotatedReceiver receiver : receivers) {
                unregisterReceiver(receiver);
            }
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
    private static void deliverSticky(final EventReceiver receiver, final String eventName) {
        final Object data = STICKY.get(eventName);
        if (data == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                receiver.onEvent(eventName, data == NO_DATA ? null : data);
            }
        });
    }

    private static final class AnnotatedReceiver implements EventReceiver<Object> {
        private final Object mHost;
        private final Method mMethod;

        AnnotatedReceiver(Object host, Method method) {
            mHost = host;
            mMethod = method;
        }

        @Override
        public void onEvent(String eventName, Object data) {
            try {
                if (mMethod.getParameterTypes().length == 0) {
                    mMethod.invoke(mHost);
                } else {
                    mMethod.invoke(mHost, data);
                }
            } catch (Exception e) {
                Log.e(TAG, "receiver of " + eventName + " failed", e);
            }
        }
    }
}
