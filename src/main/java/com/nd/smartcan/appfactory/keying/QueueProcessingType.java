/*
 * Queue order for tasks: first-in-first-out or last-in-first-out.
 */
package com.nd.smartcan.appfactory.keying;

/**
 * 任务线程池的队列顺序
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
