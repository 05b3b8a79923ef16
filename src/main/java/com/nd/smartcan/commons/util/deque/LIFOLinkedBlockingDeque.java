/*
 * Both offer and add push onto the head, and removal also takes from the head, so the newest
 * element leaves first.
 */
package com.nd.smartcan.commons.util.deque;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 后进先出的阻塞队列：新任务插到队头，供线程池优先执行最新任务
 */
public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean offer(T t) {
        return super.offerFirst(t);
    }

    @Override
    public boolean add(T t) {
        return super.offerFirst(t);
    }
}
