/*
 * Swaps in a PriorityBlockingQueue, initial capacity 16, so the consumer always takes the smallest
 * element by compareTo first.
 */
package com.nd.android.coresdk.common.concurrent;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Description 常规优先级生产者
 */
public class CommonPriorityProducerConsumer<T extends Comparable>
        extends CommonProducerConsumer<T> {

    public CommonPriorityProducerConsumer() {
        super();
        mQueue=new PriorityBlockingQueue<>(16);
    }
}
