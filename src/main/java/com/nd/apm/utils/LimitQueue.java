/*
 * A LinkedList whose offer first removes entries from the head until there is room, so only the
 * newest entries are kept.
 */
package com.nd.apm.utils;

import java.util.LinkedList;

/**
 * 定长队列：超出容量时丢弃最早的元素。
 */
public class LimitQueue<E> extends LinkedList<E> {

    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public synchronized boolean offer(E e) {
        // Example: with limit 3 and a, b, c queued, offer(d) polls a and leaves b, c, d; offer is
        // synchronized on the queue itself.
        while (size() >= limit) {
            poll();
        }
        return super.offer(e);
    }

    public int getLimit() {
        return limit;
    }
}
