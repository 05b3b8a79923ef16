package com.nd.sdp.ele.android.video.tools;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long a step of the player took (checking the videos, buffering): started and ended under one key.
 */
public class RecordTimeUtil {

    private static final Map<String, Long> sStartTimes = new HashMap<String, Long>();

    public static synchronized void recordTimeStart(String key) {
        sStartTimes.put(key, SystemClock.elapsedRealtime());
    }

    /** Forgets all started measures (a new check begins). */
    public static synchronized void cleanRecordTime() {
        sStartTimes.clear();
    }

    /** The ms since the key's start (0 when it was not started). */
    public static synchronized long recordTimeEnd(String key) {
        Long start = sStartTimes.remove(key);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }
}
