package com.nd.android.coresdk.common;

/**
 * The IM server's time as this device knows it (its clock plus the offset last learnt from the server), and
 * times that never repeat, for messages that must keep their order.
 */
public class IMServerTimeUtil {
    public static final IMServerTimeUtil INSTANCE_ = new IMServerTimeUtil();

    private volatile long mOffset;
    private long mLastUniqueTime;

    public static IMServerTimeUtil getInstance() {
        return INSTANCE_;
    }

    /** Learns the server's time (milliseconds) from an answer of the server. */
    public void setServerTime(long serverTime) {
        mOffset = serverTime - System.currentTimeMillis();
    }

    public long computeServerTime() {
        return System.currentTimeMillis() + mOffset;
    }

    /** The server time, later than every time this method gave before. */
    public synchronized long computeUniqueTime() {
        long time = computeServerTime();
        if (time <= mLastUniqueTime) {
            time = mLastUniqueTime + 1;
        }
        mLastUniqueTime = time;
        return time;
    }
}
