// Stand-in for the e-learning timer library (absent from the sources): a once-a-second timer from a base number of
// seconds, counting down to 0 (direction 1, where it stops) or up (direction 0), telling its listener on the main
// thread each second the seconds and their "mm:ss" text.
package com.nd.sdp.android.ele.timer.core;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RxTimer {

	public interface OnChangeListener {
		void onChange(long sec, String str);
	}

	private long mBaseSecond;
	private int mDirection;
	private boolean mInvokeChangeOnStart;
	private OnChangeListener mOnChangeListener;
	private Subscription mSubscription;
	private long mCurrent;

	private RxTimer() {
	}

	public static RxTimer create() {
		return new RxTimer();
	}

	public RxTimer setBaseSecond(long baseSecond) {
		mBaseSecond = baseSecond;
		return this;
	}

	/** 1 counts down to 0, 0 counts up. */
	public RxTimer setDirection(int direction) {
		mDirection = direction;
		return this;
	}

	public RxTimer setInvokeChangeOnStart(boolean invokeChangeOnStart) {
		mInvokeChangeOnStart = invokeChangeOnStart;
		return this;
	}

	public RxTimer setOnChangeListener(OnChangeListener onChangeListener) {
		mOnChangeListener = onChangeListener;
		return this;
	}

	public RxTimer start() {
		destroy();
		mCurrent = mBaseSecond;
		if (mInvokeChangeOnStart) {
			notifyChange();
		}
		mSubscription = Observable.interval(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Long>() {
					@Override
					public void call(Long tick) {
						mCurrent += mDirection == 1 ? -1 : 1;
						notifyChange();
						if (mDirection == 1 && mCurrent <= 0) {
							destroy();
						}
					}
				});
		return this;
	}

	public long getCurrentSecond() {
		return mCurrent;
	}

	public void destroy() {
		if (mSubscription != null) {
			mSubscription.unsubscribe();
			mSubscription = null;
		}
	}

	private void notifyChange() {
		if (mOnChangeListener != null) {
			long sec = Math.max(mCurrent, 0);
			mOnChangeListener.onChange(sec, String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60));
		}
	}
}
