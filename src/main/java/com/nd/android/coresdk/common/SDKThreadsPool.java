/*
 * Hands SDK code two shared executors, one for database work and one for network work. Both are
 * taken from the ImComExecutor singleton, not created here.
 */
package com.nd.android.coresdk.common;

import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.concurrent.ExecutorService;

/**
 *功能描述：统一线程池
 */
public class SDKThreadsPool {

	/**
	 * 获取数据库操作线程池
	 * @return 返回数据库操作线程池
	 */
	public static ExecutorService getDbExecutor(){
		return ImComExecutor.getInstance().getIoThreadExector();
	}

	/**
	 * 获取网络操作线程池
	 * @return 返回网络操作线程池
	 */
	public static ExecutorService getNetExecutor(){
		return ImComExecutor.getInstance().getNetThreadExector();
	}
}
