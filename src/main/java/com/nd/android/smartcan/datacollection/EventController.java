/*
 * Forwards event records to a Handler as MSG_ADD messages. Under a lock on one static map, it also
 * tracks which trace/event pairs have a begin record but no end yet. postAllStop later turns each
 * still-open pair into a synthetic end record and sends it through the same path, which also
 * removes the pair from the map.
 */
package com.nd.android.smartcan.datacollection;

import android.os.Handler;

import com.nd.android.smartcan.datacollection.help.EventConstant;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.smartcan.commons.util.looperThread.AsyCycleConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把打点投递到数据收集线程，并记录已 begin 未 end 的事件
 */
final class EventController {

    /**
     * Keyed by traceName/eventName. LinkedHashMap keeps begin order, so postAllStop sends end
     * records oldest first, and a second begin for the same key replaces the first.
     */
    private static final Map<String, EventInfo> sBegun = new LinkedHashMap<String, EventInfo>();

    private EventController() {
    }

    /**
     * Example: trace "login" and event "net" give "login/net"; a null part becomes the text
     * "null".
     */
    private static String key(EventInfo info) {
        return info.getTraceName() + "/" + info.getEventName();
    }

    static void postEventInfo(Handler handler, EventInfo info) {
        synchronized (sBegun) {
            if (EventConstant.TYPE_BEGIN.equals(info.getType())) {
                sBegun.put(key(info), info);
            } else if (EventConstant.TYPE_END.equals(info.getType())) {
                sBegun.remove(key(info));
            }
        }
        // Posted outside the lock. Middle records, and any other type, reach the handler without
        // touching the map.
        handler.obtainMessage(AsyCycleConstant.MSG_ADD, info).sendToTarget();
    }

    /**
     * 为每个已 begin 未 end 的事件补一个 end 打点
     */
    static void postAllStop(Handler handler) {
        List<EventInfo> begun;
        synchronized (sBegun) {
            // Copies the values under the lock because postEventInfo removes entries from this
            // same map while the loop below runs; iterating the map directly would be modified
            // mid-iteration.
            begun = new ArrayList<EventInfo>(sBegun.values());
        }
        for (EventInfo info : begun) {
            // Each synthetic end record gets a fresh timestamp from the EventInfo constructor
            // rather than the begin time. It keeps the original context and extend info.
            postEventInfo(handler, new EventInfo(info.getContext(), info.getTraceName(), info.getEventName(),
                    EventConstant.TYPE_END, info.getExtendInfo()));
        }
    }
}
