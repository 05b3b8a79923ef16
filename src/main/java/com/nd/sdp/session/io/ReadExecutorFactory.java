/*
 * Builds a single-thread executor with an unbounded queue, so read tasks run one at a time in the
 * order they were submitted.
 */
package com.nd.sdp.session.io;
import com.nd.sdp.session.ReadTaskProvider;
import java.util.concurrent.*;
class ReadExecutorFactory {
    static ExecutorService create() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            @SuppressWarnings("unchecked")
            protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                // submit calls newTaskFor, so a ReadTaskProvider's own future runs in place of the
                // default FutureTask.
                if (callable instanceof ReadTaskProvider) return ((ReadTaskProvider<T>) callable).newTask();
                return super.newTaskFor(callable);
            }
        };
    }
}
