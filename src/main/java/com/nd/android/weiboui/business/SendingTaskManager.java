/*
 * Tracks which microblogs are being posted, keyed by their local creation time, so that one still
 * being sent is not sent again.
 */
package com.nd.android.weiboui.business;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 正在发送的微博（以本地创建时间标识）：发送中的不再重发。
 */
public class SendingTaskManager {

    private static final SendingTaskManager sInstance = new SendingTaskManager();

    /**
     * Each call locks the set, so different threads can add, remove and check. A time added twice
     * is held once and is cleared by one removeSending.
     */
    private final Set<Long> mSending = Collections.synchronizedSet(new HashSet<Long>());

    public static SendingTaskManager getInstance() {
        return sInstance;
    }

    public void addSending(long localCreateAt) {
        mSending.add(localCreateAt);
    }

    public void removeSending(long localCreateAt) {
        mSending.remove(localCreateAt);
    }

    public boolean isSending(long localCreateAt) {
        return mSending.contains(localCreateAt);
    }
}
