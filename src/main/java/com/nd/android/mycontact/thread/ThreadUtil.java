/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and adds new ones when
 * all are busy.
 */
package com.nd.android.mycontact.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通用的线程池
 */
@Deprecated
public class ThreadUtil {

	private static ExecutorService moreExecutorService = Executors.newCachedThreadPool();
	public static void executeMore(Runnable command){
		moreExecutorService.execute(command);
	}
}
