/*
 * Base class for Observable sources that register their own class name, plus optional info, as
 * traced work on the subscribing thread before running doCall, which subclasses implement.
 */
package com.nd.sdp.im.common.executor;

import rx.Observable;
import rx.Subscriber;

public abstract class WorkTraceOnSubscribe<T> implements Observable.OnSubscribe<T> {
	private String mTimeOutUploadInfo;
	public WorkTraceOnSubscribe(String timeOutUploadInfo){
		mTimeOutUploadInfo = timeOutUploadInfo;
	}

	public WorkTraceOnSubscribe(){

	}

	@Override
	public void call(Subscriber<? super T> subscriber) {
		WorkTraceManager.getInstance().startCheckWorkTimeOut(getClass().getName(), mTimeOutUploadInfo);
		doCall(subscriber);
	}

	public abstract void doCall(Subscriber<? super T> subscriber);
}
