/*
 * Feeds queued CompleteRequests to one consumer that allows at most three in flight. Each executed
 * request raises requestingCount. The consumer then parks on lock until reduceRequest or destroy
 * notifies it. Requests at or below minInboxId are dropped before executing.
 */
package com.nd.android.coresdk.message.messageComplete.request;

import android.util.Log;

import com.nd.android.coresdk.common.concurrent.CommonPriorityProducerConsumer;
import com.nd.android.coresdk.common.concurrent.IConsumer;

public class CompleteRequestProducerConsumer extends CommonPriorityProducerConsumer<CompleteRequest> {

    /**
     * Requests executed but not yet balanced by reduceRequest. Changed only while holding lock.
     */
    private volatile int requestingCount = 0;
    private final Object lock = new Object();
    private volatile long minInboxId = 0;

    public CompleteRequestProducerConsumer() {
        start(new IConsumer<CompleteRequest>() {
            @Override
            public void consume(CompleteRequest completeRequest) {
                // Example: with minInboxId 100, a request starting at 100 is dropped and one
                // starting at 101 runs.
                if (completeRequest.getStartId() <= minInboxId) {
                    return;
                }

                synchronized (lock) {
                    ++requestingCount;
                    Log.d("MessageCompleteManagerC", "start request: " + completeRequest + ",mRequestingCount:" + requestingCount);
                    completeRequest.execute();
                    // at most 3 requests in flight; wait until one is reduced
                    if (requestingCount >= 3) {
                        try {
                            // wait releases lock while parked. After a single wakeup consume
                            // returns, even if the count is still three or more.
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void setMinInboxId(long minInboxId) {
        this.minInboxId = minInboxId;
    }

    /**
     * Must be called once per finished request to balance the increment in consume and wake a
     * parked consumer.
     */
    public void reduceRequest() {
        synchronized (lock) {
            --requestingCount;
            Log.d("MessageCompleteManagerE", "reduceRequest: " + requestingCount);
            lock.notify();
        }
    }

    public void skipNow(String message) {
        Log.d("MessageCompleteManagerC", "skipNow:" + message);
        // Clears only pending requests; in-flight ones and requestingCount are unaffected.
        mQueue.clear();
    }

    @Override
    public boolean isEmpty() {
        // Counts as empty only when nothing is in flight and the queue holds nothing.
        return requestingCount <= 0 && super.isEmpty();
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (lock) {
            // Wakes a consumer parked in wait so it is not left blocked after destroy.
            lock.notify();
        }
    }
}
