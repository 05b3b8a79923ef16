/*
 * Provides a fixed-size ThreadPoolExecutor to Dagger.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@dagger.Module
public class ThreadPoolModule {
    public ThreadPoolModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    ThreadPoolExecutor getThreadPoolExcutor() {
        // Core and maximum sizes are both 4 and the queue is unbounded, so at most 4 threads run
        // and further tasks wait in the queue.
        return new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }
}
