/*
 * Runs each submitted Runnable on one shared cached thread pool held in a static field.
 */
package com.nd.android.mycontact.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在线程池中执行任务，已废弃
 */
@Deprecated
public class TaskExecutor {
	
	private static ExecutorService executor = Executors.newCachedThreadPool();
	
	public static void execute(Runnable runnable){
		executor.execute(runnable);
	}

}
