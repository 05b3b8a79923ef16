package com.nd.sdp.im.common.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of the IM modules: once a task ends, the time-out watch that the task started on its
 * thread (ImComExecutor.startCheckWorkTimeOut) ends with it.
 */
public class ImCustomThreadPoolExecutor extends ThreadPoolExecutor {

	public ImCustomThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
									  BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}

	@Override
	protected void afterExecute(Runnable runnable, Throwable throwable) {
		super.afterExecute(runnable, throwable);
		WorkTraceManager.getInstance().removeWorkTraceInfo(Thread.currentThread().getId());
	}
}
