/*
 * Keeps in-flight NetworkRecord objects in static concurrent maps so that code running on
 * different threads can find them. newEntity() stores a record under a request id and links the
 * current trace ID to that id. getByThread() follows that link, and get() looks up by id directly.
 * clearCurrentMap() drops both entries once a request is done, and duplicate registrations are
 * reported through ExceptionSenderManager.
 */
package com.nd.sdp.networkmonitor.collect;

import android.text.TextUtils;

import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.Constant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存队列
 */
public final class NetworkRecordCollector {

    public static final int MAX_SIZE_CACHE = 100;
    private static Map<String, NetworkRecord> queueMap = new ConcurrentHashMap<>();
    private static Map<String, String> traceThread = new ConcurrentHashMap<>();

    public NetworkRecordCollector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NetworkRecord newEntity(String id) {
        if (queueMap == null) {
            queueMap = new ConcurrentHashMap<>();
        }
        clearOutOfData();
        NetworkRecord lastEntity = new NetworkRecord();
        // The key is the calling trace ID and the value is the request id. An entry still there is
        // reported and replaced, so the thread's lookups find its newest request.
        if (traceThread.put(Constant.getTraceID(), id) != null) {
            // 记录已存在，上报异常
            String errorMsg = "NetworkRecordCollector-newEntity traceThread item exist";
            ExceptionSenderManager.send("apm-network", 0, errorMsg,
                    new Exception(errorMsg), 1, id);
        }
        // For a duplicate id the existing record is kept and null is returned, so callers must
        // handle null; the trace link above has already been pointed at this id.
        if (!queueMap.containsKey(id)) {
            queueMap.put(id, lastEntity);
        } else {
            // 记录已存在，上报异常并返回空
            String errorMsg = "NetworkRecordCollector-newEntity queueMap item exist";
            ExceptionSenderManager.send("apm-network", 0, errorMsg, new Exception
                    (errorMsg), 1, id);
            lastEntity = null;
        }
        return lastEntity;
    }

    public static NetworkRecord get(String id) {
        if (queueMap == null) {
            queueMap = new ConcurrentHashMap<>();
        }
        // Empty or null ids return null before reaching the map, since ConcurrentHashMap throws on
        // a null key.
        if (!TextUtils.isEmpty(id)) {
            return queueMap.get(id);
        }
        return null;
    }

    public static NetworkRecord getByThread() {
        String id = traceThread.get(Constant.getTraceID());
        if (!TextUtils.isEmpty(id)) {
            return get(id);
        }
        return null;
    }

    /**
     * Removes the link for the calling thread's current trace ID and the record stored under the
     * passed id, so it has to run in the same trace context as newEntity() for both entries to go.
     */
    public static void clearCurrentMap(String traceID) {
        if (traceThread != null) {
            traceThread.remove(Constant.getTraceID());
        }
        if (queueMap != null) {
            queueMap.remove(traceID);
        }
    }

    private static void clearOutOfData() {
    }
}
