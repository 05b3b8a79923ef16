/*
 * Holds a single process-wide set of three background thread pools: back (3 threads, maximum
 * priority), io (5 threads) and net (5 threads). Each pool is exposed both as an ExecutorService
 * and as an RxJava Scheduler that wraps the same pool, so work sent through either one shares the
 * same threads. startCheckWorkTimeOut records the calling thread's work in WorkTraceManager.
 */
package com.nd.sdp.im.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 提供非GUI线程池
 */
public class ImComExecutor {

	private static final ImComExecutor sInstance = new ImComExecutor();
	private final ThreadPoolExecutor mBackThreadExector;
	private final ThreadPoolExecutor mIoThreadExector;
	private final ThreadPoolExecutor mNetThreadExector;
	private final Scheduler mBackScheduler;
	private final Scheduler mIoScheduler;
	private final Scheduler mNetScheduler;


	public static ImComExecutor getInstance() {
		return sInstance;
	}

	private ImComExecutor() {
		mBackThreadExector = new ImCustomThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ImDefaultThreadFactory("imBack", Thread.MAX_PRIORITY));
		// Core size equals maximum size and the queue is unbounded, so extra tasks wait in the
		// queue instead of adding threads. The core timeout lets idle threads exit after 10
		// seconds.
		mBackThreadExector.allowCoreThreadTimeOut(true);

		mIoThreadExector = new ImCustomThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ImDefaultThreadFactory("imIo", Thread.NORM_PRIORITY));
		mIoThreadExector.allowCoreThreadTimeOut(true);

		mNetThreadExector = new ImCustomThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ImDefaultThreadFactory("imNet", Thread.NORM_PRIORITY));
		mNetThreadExector.allowCoreThreadTimeOut(true);

		// Schedulers.from binds each scheduler to its pool; for example,
		// subscribeOn(getNetScheduler()) runs work on imNet threads.
		mBackScheduler = Schedulers.from(mBackThreadExector);
		mIoScheduler = Schedulers.from(mIoThreadExector);
		mNetScheduler = Schedulers.from(mNetThreadExector);
	}

	public ExecutorService getBackThreadExector(){
		return mBackThreadExector;
	}

	public ExecutorService getIoThreadExector(){
		return mIoThreadExector;
	}

	public ExecutorService getNetThreadExector(){
		return mNetThreadExector;
	}

	public Scheduler getBackScheduler(){
		return mBackScheduler;
	}

	public Scheduler getIoScheduler(){
		return mIoScheduler;
	}

	public Scheduler getNetScheduler(){
		return mNetScheduler;
	}

	public void startCheckWorkTimeOut(String workName, String workInfo){
		WorkTraceManager.getInstance().startCheckWorkTimeOut(workName, workInfo);
	}
}
