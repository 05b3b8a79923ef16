package com.nd.smartcan.datatransfer.assist;

/**
 * Order in which queued tasks are taken: first in first out, or last in first out.
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
