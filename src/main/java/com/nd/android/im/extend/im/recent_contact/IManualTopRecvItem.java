package com.nd.android.im.extend.im.recent_contact;

/**
 * A recent conversation item that the user can put on top by hand: the time it was put there (0: not on top).
 */
public interface IManualTopRecvItem {
    long getTopTime();

    void setTopTime(long topTime);
}
