package com.nd.sdp.im.common.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of one IM pool, named after it and numbered, at the pool's priority.
 */
public class ImDefaultThreadFactory implements ThreadFactory {
	private final String mName;
	private final int mPriority;
	private final AtomicInteger mCount = new AtomicInteger();

	public ImDefaultThreadFactory(String name, int priority) {
		mName = name;
		mPriority = priority;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, mName + "-" + mCount.incrementAndGet());
		thread.setPriority(mPriority);
		return thread;
	}
}
