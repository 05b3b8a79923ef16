// Stand-in for the RxJava scheduler bridge of the maker's executor-pool library (com.velsavan.android.executor.pool.rx),
// absent from the sources: RxJava schedulers over the library's shared executors (ExecutorPools).
package com.velsavan.android.executor.pool.rx;

import com.velsavan.android.executor.pool.util.ExecutorPools;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SchedulerCompat {

    private SchedulerCompat() {
    }

    /** Scheduler over the shared IO pool, for long-running work. */
    public static Scheduler io() {
        return Schedulers.from(ExecutorPools.io());
    }
}
