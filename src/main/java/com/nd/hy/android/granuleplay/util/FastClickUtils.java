/*
 * Three independent click throttles, each with its own static timestamp, so separate buttons can
 * be debounced without blocking each other.
 */
package com.nd.hy.android.granuleplay.util;

/**
 * 去掉太频繁点击的功能
 */
public class FastClickUtils {
	private static long mLastClickTime = 0;
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime;
		// Only accepted clicks move the timestamp: clicks at 1000, 1300 and 1700 ms give false,
		// true, false, since 1700 − 1000 is 700; a zero or negative gap counts as not fast.
		if (0 < timeD && timeD < 600) {
			return true;
		}
		mLastClickTime = System.currentTimeMillis();
		return false;
	}

	private static long mLastClickTime2 = 0;
	public static boolean isFastDoubleClick2() {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime2;
		if (0 < timeD && timeD < 600) {
			return true;
		}
		mLastClickTime2 = System.currentTimeMillis();
		return false;
	}
	private static long mLastClickTime3 = 0;
	public static boolean isFastDoubleClick3() {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime3;
		if (0 < timeD && timeD < 600) {
			return true;
		}
		mLastClickTime3 = System.currentTimeMillis();
		return false;
	}

}
