/*
 * Holds event records in an insertion-ordered LinkedList deque behind the IBuffer interface. add
 * appends at the tail, and getOriginalStorage hands out the live deque itself, so whoever drains
 * it reads and changes the same storage that size and clear act on.
 */
package com.nd.android.smartcan.datacollection;

import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;

import java.util.Deque;
import java.util.LinkedList;

/**
 * 打点缓冲区，内部存储为 Deque，供 DataCollectionSaveImp 读取
 */
class DataCollectionBuffer implements IBuffer<EventInfo> {

    private final Deque<EventInfo> mDeque = new LinkedList<EventInfo>();

    @Override
    public void add(EventInfo data) {
        mDeque.add(data);
    }

    @Override
    public int size() {
        return mDeque.size();
    }

    @Override
    public void clear() {
        mDeque.clear();
    }

    @Override
    public Object getOriginalStorage() {
        return mDeque;
    }
}
