/*
 * The executor uses one daemon thread named apf-barrier-task, which does not keep the process
 * alive. If the barrier throws, the single-thread executor replaces its thread, so later tasks
 * still run.
 */
package com.nd.smartcan.appfactory.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 先执行构造时给出的任务（屏障），之后提交的任务都排在它后面、依次在同一后台线程执行
 */
public class BarrierAsyncTask implements Executor {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "apf-barrier-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public BarrierAsyncTask(Runnable barrier) {
        mExecutor.execute(barrier);
    }

    @Override
    public void execute(Runnable command) {
        mExecutor.execute(command);
    }
}
