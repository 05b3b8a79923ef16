/*
 * Keeps one process-wide table from event name to the receivers registered for it, and hands each
 * trigger's name and byte payload to every receiver in the matching set. Register, unregister and
 * trigger are synchronized on the single instance, so they never run at the same time. Receivers
 * stay in the table until they are explicitly removed. A receiver that throws an Exception is
 * logged and does not stop delivery to the others.
 */
package com.nd.pad.module.event;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 事件中心，按事件名分发给已注册的EventReceiver
 */
public final class EventCenterT {

    private static final String TAG = "EventCenterT";

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final EventCenterT sInstance = new EventCenterT();

    /**
     * A set is created on the first registration for a name and stays in place, possibly empty,
     * after its last receiver is removed.
     */
    private final Map<String, Set<EventReceiver>> mListeners = new HashMap<>();

    private EventCenterT() {

    }

    /**
     * 获取EventCenterT单例
     * @return EventCenterT唯一实例
     */
    public static EventCenterT getInstance() {
        return sInstance;
    }

    /**
     * 注册指定event listener
     * @param eventNames 注册的event名称列表
     * @param receiver 注册event listener
     */
    public synchronized void registerListener(List<String> eventNames, EventReceiver receiver) {
        if (receiver == null) {
            Log.e(TAG, "No receiver to unRegister");
            return;
        }
        if (eventNames == null || eventNames.isEmpty()) {
            Log.e(TAG, "Empty event name to register");
            return;
        }
        for (String eventName : eventNames) {
            Set<EventReceiver> receivers = mListeners.get(eventName);
            if (receivers == null) {
                receivers = new HashSet<>();
                mListeners.put(eventName, receivers);
            }

            // HashSet keeps a receiver once per name, so registering it twice for the same event
            // still gives one call per trigger.
            receivers.add(receiver);
        }
        Log.d(TAG, "Register specified event listener, request = " + eventNames);
    }

    /**
     * 取消注册指定event listener
     * event名称列表为空时取消该listener的全部注册
     * @param eventNames 取消注册的event名称列表
     * @param receiver 取消注册event listener
     */
    public synchronized void unRegisterListener(List<String> eventNames, EventReceiver receiver) {
        if (receiver == null) {
            Log.e(TAG, "No receiver to unRegister");
            return;
        }
        StringBuilder removeResult;
        // With no names given, the receiver is dropped from every event; if it was registered on a
        // and b, the log ends with removed = [a,b,].
        if (eventNames == null || eventNames.isEmpty()) {
            removeResult = new StringBuilder("Empty event names, unRegister all, removed = [");
            Set<Map.Entry<String, Set<EventReceiver>>> entries = mListeners.entrySet();
            if (entries != null) {
                for (Map.Entry<String, Set<EventReceiver>> entry : entries) {
                    Set<EventReceiver> receivers = entry.getValue();
                    if (receivers != null) {
                        if (receivers.remove(receiver)) {
                            removeResult.append(entry.getKey()).append(",");
                        }
                    }
                }
            }
        } else {
            removeResult = new StringBuilder("UnRegister specified event listener, request = ")
                    .append(eventNames).append(", removed = [");
            for (String eventName : eventNames) {
                Set<EventReceiver> receivers = mListeners.get(eventName);
                if (receivers != null) {
                    if (receivers.remove(receiver)) {
                        removeResult.append(eventName).append(",");
                    }
                }
            }
        }
        removeResult.append("]");
        Log.d(TAG, removeResult.toString());
    }

    /**
     * 触发指定event
     * @param eventName 触发event name
     * @param args 触发event args
     */
    public synchronized void triggerEvent(String eventName, byte[] args) {
        if (eventName == null) {
            Log.e(TAG, "Empty event name to trigger");
            return;
        }
        Set<EventReceiver> receivers = mListeners.get(eventName);
        if (receivers != null && !receivers.isEmpty()) {
            // Iterating a copy matters because onReceive runs while this monitor is held and may
            // reenter register or unRegister on the same thread, which would otherwise change the
            // set mid-loop; delivery order follows HashSet iteration and is unspecified.
            for (EventReceiver receiver : new HashSet<>(receivers)) {
                try {
                    // The same args array reaches every receiver, so changes one receiver makes to
                    // it are seen by later ones.
                    receiver.onReceive(eventName, args);
                } catch (Exception e) {
                    Log.e(TAG, "Event " + eventName
                            + " processed failed for " + receiver
                            + ", reason:\n" + Log.getStackTraceString(e));
                }

            }
        }
    }
}
