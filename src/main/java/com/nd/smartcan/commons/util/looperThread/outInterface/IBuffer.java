/*
 * Collection contract for AsyCycleHandler's two swapping buffers, which IDataSave reads through
 * the raw storage.
 */
package com.nd.smartcan.commons.util.looperThread.outInterface;

/**
 * 异步循环线程的缓冲区
 */
public interface IBuffer<T> {

    void add(T data);

    int size();

    void clear();

    /**
     * @return 缓冲区内部的存储对象（如 Deque、StringBuilder），供保存实现读取
     */
    Object getOriginalStorage();
}
