// Stand-in for the maker's Trantor socket library (absent from the sources): ids of sessions.
package com.nd.sdp.trantor.core.util;

import java.util.concurrent.atomic.AtomicLong;

public class IdGenerator {
    private static final AtomicLong LAST = new AtomicLong(0);

    public static long nextId() {
        return LAST.incrementAndGet();
    }
}
