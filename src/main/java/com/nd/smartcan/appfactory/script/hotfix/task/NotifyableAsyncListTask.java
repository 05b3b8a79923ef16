/*
 * Runs one background job per list item on an executor the caller supplies, counting down to
 * completion. onPreExecute runs first on the calling thread. Each item then runs doInBackground
 * and finish on an executor thread, and whichever thread finishes last marks the task done and
 * wakes threads waiting on this object.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 对列表中的每一项在执行器上执行 {@link #doInBackground(Object)}，并以 {@link #finish(Object, Object)} 报告结果；
 * 全部完成后 {@link #isAllFinish()} 为 true，并唤醒在本对象上 wait 的线程
 *
 * @param <S> 列表项
 * @param <R> 每一项的结果
 */
public abstract class NotifyableAsyncListTask<S, R> {

    private final List<S> mSource;
    private volatile boolean mAllFinish;

    public NotifyableAsyncListTask(List<S> source) {
        mSource = source == null ? new ArrayList<S>() : new ArrayList<S>(source);
    }

    public abstract void onPreExecute();

    public abstract R doInBackground(S item);

    public abstract void finish(S item, R result);

    public boolean isAllFinish() {
        return mAllFinish;
    }

    public void executeOnExecutor(Executor executor) {
        onPreExecute();
        // An empty list finishes at once, on the calling thread.
        if (mSource.isEmpty()) {
            allFinish();
            return;
        }
        final AtomicInteger remaining = new AtomicInteger(mSource.size());
        for (final S item : mSource) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    R result = null;
                    try {
                        result = doInBackground(item);
                    } finally {
                        finish(item, result);
                        if (remaining.decrementAndGet() == 0) {
                            allFinish();
                        }
                    }
                }
            });
        }
    }

    private void allFinish() {
        synchronized (this) {
            mAllFinish = true;
            notifyAll();
        }
    }
}
