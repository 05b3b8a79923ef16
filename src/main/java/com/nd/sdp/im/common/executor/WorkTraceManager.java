/*
 * Keeps, per thread id, the latest traced work in a concurrent map, so pool threads can register
 * work at the same time. The public startCheckWorkTimeOut stamps the entry with the current thread
 * and the elapsed realtime. A new entry for the same thread replaces the old one, and an empty or
 * null work name records nothing.
 */
package com.nd.sdp.im.common.executor;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

class WorkTraceManager {
	private static final WorkTraceManager sInstance = new WorkTraceManager();

	public static WorkTraceManager getInstance(){
		return sInstance;
	}

	private ConcurrentHashMap<Long, WorkTraceInfo> mMap = new ConcurrentHashMap<>();

	private WorkTraceManager(){

	}

	private void startCheckWorkTimeOut(long threadId, long startTime, String workName, String workInfo){
		if(!TextUtils.isEmpty(workName)){
			WorkTraceInfo workTraceInfo = new WorkTraceInfo(threadId, startTime, workName, workInfo);
			mMap.put(threadId, workTraceInfo);
		}
	}

	public void removeWorkTraceInfo(long threadId){
		mMap.remove(threadId);
	}

	public WorkTraceInfo getWorkTraceInfo(long threadId){
		return mMap.get(threadId);
	}

	public void startCheckWorkTimeOut(String workName, String workInfo){
		if(!TextUtils.isEmpty(workName)){
			startCheckWorkTimeOut(Thread.currentThread().getId(),
					SystemClock.elapsedRealtime(), workName, workInfo);
		}
	}
}
