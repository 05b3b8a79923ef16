/*
 * Runs one background thread that takes items from a blocking queue and hands each to an
 * IConsumer, one at a time. put adds non-null items that are not already queued. start launches
 * the loop, and destroy clears the queue, stops the executor and ends the loop. After each item,
 * if the queue is empty and nothing is processing, mAllConsumedSubject is told true when a
 * subclass has set it. getAllConsumedObservable lets callers wait for that signal.
 */
package com.nd.android.coresdk.common.concurrent;

import android.util.Log;

import com.nd.android.coresdk.common.TagThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Description 生产者消费者模型封装
 */
public class CommonProducerConsumer<T> {
    protected static final String TAG = "MessageCompleteManagerC";
    // 生产者队列
    protected BlockingQueue<T> mQueue;
    // 任务线程池
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            1L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new TagThreadFactory(
            "im-common-producer-consumer-"));
    // 用于判断是否已经结束
    protected BehaviorSubject<Boolean> mAllConsumedSubject;
    protected volatile boolean mIsExit = false;
    private volatile boolean processing = false;

    public CommonProducerConsumer() {
        mQueue = new LinkedBlockingQueue<>();
    }

    protected void start(final IConsumer<T> consumer) {
        Log.d(TAG, "start:" + this);
        // 开启提交线程
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!mIsExit) {
                    try {
                        // Blocks until an item arrives. shutdownNow in destroy interrupts this
                        // wait, which leads to the break below.
                        T result = mQueue.take();
                        if (result != null) {
                            // Stays true while consume runs, so isEmpty reports false even after
                            // the last item has left the queue.
                            processing = true;
                            Log.d(TAG, "take: " + result + "\nin thread:[" + Thread.currentThread() + "]");
                            // A RuntimeException is logged and the item dropped, so one bad item
                            // doesn't stop the loop.
                            try {
                                consumer.consume(result);
                            } catch (RuntimeException e) {
                                Log.e(TAG, "consume failed: " + result, e);
                            }
                            processing = false;
                            notifyIfAllConsumed();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Log.d(TAG, "loop interrupted [" + CommonProducerConsumer.this.getClass().getSimpleName() + "]");
            }
        });
    }

    protected void notifyIfAllConsumed() {
        if (isEmpty()) {
            Log.d(TAG, "all consumed in [" + getClass().getSimpleName() + "]");
            if (mAllConsumedSubject != null) {
                mAllConsumedSubject.onNext(true);
            }
        }
    }

    public Observable<Boolean> getAllConsumedObservable() {
        // Returns an immediate true when idle or when no subject exists. Otherwise it returns the
        // subject, which as a BehaviorSubject also replays its latest value to new subscribers.
        if (isEmpty() || mAllConsumedSubject == null) {
            Log.d(TAG, "all consumed by empty queue [" + getClass().getSimpleName() + "]");
            return Observable.just(true);
        } else {
            return mAllConsumedSubject.asObservable();
        }
    }

    // 仅在成功放入队列时返回true
    public boolean put(T t) {
        if (t == null) {
            Log.d(TAG, "put a null object");
        } else if (executor.isShutdown() || executor.isTerminated() || executor.isTerminated()) {
            Log.d(TAG, "put when invalid:" + executor.isShutdown() + executor.isTerminated() + executor.isTerminated() + "," + t + "," + this);
        } else {
            // Duplicates are found by equals. Putting the same item twice before it is taken
            // returns true, then false; once it has been taken, it can be put again.
            if (!mQueue.contains(t)) {
                try {
                    mQueue.put(t);
                    Log.d(TAG, "put: " + t + "," + this + ",size=" + mQueue.size());
                    return true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                Log.d(TAG, "already exists: " + t);

            }
        }
        return false;
    }

    public void destroy() {
        Log.d(TAG, "destroy:" + this);
        // Clearing first drops pending items. After shutdownNow, put rejects new ones, and mIsExit
        // also ends the loop if take had just returned.
        mQueue.clear();
        executor.shutdownNow();
        mIsExit = true;
    }

    public boolean isEmpty() {
        // An empty queue alone is not enough, since the item just taken may still be in consume.
        return mQueue.isEmpty() && !processing;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()
                + "{" +
                "mQueue=" + mQueue.size() +
                ", mExecutor=" + executor +
                ", mAllConsumedSubject=" + mAllConsumedSubject +
                ", mIsExit=" + mIsExit +
                ", mIsProcessing=" + processing +
                "}";
    }
}
