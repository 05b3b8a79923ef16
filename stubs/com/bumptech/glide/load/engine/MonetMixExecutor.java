// Stand-in for the Glide engine executor of the maker's Monet image library (placed in Glide's package
// com.bumptech.glide.load.engine, as the maker's is), which the first commit lacks: a named pool of daemon threads
// (as many as cores by default) that Glide's engine runs its source and cache jobs on.
package com.bumptech.glide.load.engine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MonetMixExecutor extends ThreadPoolExecutor {

    public MonetMixExecutor(String name) {
        this(name, Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public MonetMixExecutor(final String name, int threads) {
        super(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "monet-" + name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        allowCoreThreadTimeOut(true);
    }
}
