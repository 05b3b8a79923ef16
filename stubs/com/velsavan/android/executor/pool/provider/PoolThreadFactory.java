// Stand-in for the thread factory of the maker's executor-pool library (com.velsavan.android.executor.pool.provider):
// numbered background threads named after their pool.
package com.velsavan.android.executor.pool.provider;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PoolThreadFactory implements ThreadFactory {

    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public PoolThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(final Runnable r) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        }, "pool-" + name + "-" + count.incrementAndGet());
        t.setDaemon(true);
        return t;
    }
}
