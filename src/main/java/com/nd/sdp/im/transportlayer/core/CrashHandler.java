package com.nd.sdp.im.transportlayer.core;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

/**
 * Logs an uncaught error of the core service's threads before handing it to the handler that was
 * there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler previous;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public synchronized void init() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			previous = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		TransportLogUtils.UploadLogE("CrashHandler", thread.getName() + ": " + throwable);
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
