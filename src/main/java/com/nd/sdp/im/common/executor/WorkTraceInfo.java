/*
 * Record of one piece of traced work: the id of the thread it runs on, its start time, its name,
 * extra info and a timeout. The four-argument constructor uses the default timeout.
 */
package com.nd.sdp.im.common.executor;

class WorkTraceInfo {
	public static final long DEFAULT_TIME_OUT = 5000;
	private long mThreadId;
	private long mStartTime;
	private String mWorkName;
	private String mWorkInfo;
	private long mTimeOut;


	public WorkTraceInfo(long threadId, long startTime, String workName, String workInfo, long timeOut) {
		mThreadId = threadId;
		mStartTime = startTime;
		mWorkName = workName;
		mWorkInfo = workInfo;
		mTimeOut = timeOut;
	}

	public WorkTraceInfo(long threadId, long startTime, String workName, String workInfo) {
		mThreadId = threadId;
		mStartTime = startTime;
		mWorkName = workName;
		mWorkInfo = workInfo;
		mTimeOut = DEFAULT_TIME_OUT;
	}

	public long getThreadId() {
		return mThreadId;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public String getWorkName() {
		return mWorkName;
	}

	public String getWorkInfo() {
		return mWorkInfo;
	}

	public long getTimeOut() {
		// A timeout of zero or less falls back to the default; for example, a stored 0 or -1
		// yields 5000.
		return mTimeOut <= 0 ? DEFAULT_TIME_OUT : mTimeOut;
	}
}
