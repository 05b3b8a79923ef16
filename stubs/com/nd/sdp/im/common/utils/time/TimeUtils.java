// Stand-in for the IM common library's time helper (absent from the sources): converts between the phone's clock
// and the IM server's clock through the offset the IM core keeps (IMServerTimeUtil).
package com.nd.sdp.im.common.utils.time;

import com.nd.android.coresdk.common.IMServerTimeUtil;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long adjustLocalTimeToServerTime(long localTime) {
        return localTime + offset();
    }

    public static long adjustServerTimeToLocalTime(long serverTime) {
        return serverTime - offset();
    }

    private static long offset() {
        return IMServerTimeUtil.getInstance().computeServerTime() - System.currentTimeMillis();
    }
}
