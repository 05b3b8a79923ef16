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

    /** A message's time as the server gives it (the seconds in the high 32 bits), later than every one given before. */
    public synchronized long computeUniqueTime() {
        long time = computeServerTime() / 1000 << 32;
        if (time <= mLastUniqueTime) {
            time = mLastUniqueTime + 1;
        }
        mLastUniqueTime = time;
        return time;
    }
}
