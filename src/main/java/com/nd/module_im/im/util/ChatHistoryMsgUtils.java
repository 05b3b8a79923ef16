/*
 * Turns a search span into the GMT ISO 8601 start and end strings of a time range that ends at the
 * given current time.
 */
package com.nd.module_im.im.util;

import java.util.Date;

import nd.sdp.android.im.contact.tool.ISO8601Format;

public final class ChatHistoryMsgUtils {
	public ChatHistoryMsgUtils() {

	}

	/**
	 * 获取 调用searchLocalByTimeRange接口所需要的 开始时间和结束时间
	 * 
	 * @param nowInMillis
	 *            当前的毫秒数
	 * @param milliseconds
	 *            想要搜索的毫秒范围
	 * @return 开始时间和结束时间的String数组。
	 */
	public static String[] getISO8601SearchTime(long nowInMillis, long milliseconds) {
		// Zero or negative inputs return null instead of an array, so callers must check for it.
		if (nowInMillis <= 0 || milliseconds <= 0) {
			return null;
		}
		
		String startTime = "";
		String endTime = "";
		Date now = new Date(nowInMillis);
		Date startDate;

		// ALL starts at epoch 0 rather than at now minus Long.MAX_VALUE. Example: ONE_DAY with now
		// = 90,000,000 starts at 3,600,000 ms after the epoch.
		if (TIME_UNIT.ALL.getValue() == milliseconds) {
			startDate = new Date(0);
		} else {
			startDate = new Date(nowInMillis - milliseconds);
		}
		startTime = ISO8601Format.formatDateTimeGMT(startDate);
		endTime = ISO8601Format.formatDateTimeGMT(now);
		
		return new String[] { startTime, endTime };
	}
	
	public enum TIME_UNIT {
		ONE_DAY(1L * 24 * 60 * 60 * 1000),
		A_WEAK(7L * ONE_DAY.getValue()),
		/**
		 * Months count as 30 days, so three months is 90 days, or 7,776,000,000 ms.
		 */
		THREE_MONTH(3L * 30 * ONE_DAY.getValue()),
		ONE_YEAR(365L * ONE_DAY.getValue()),
		ALL(Long.MAX_VALUE);
		
		private long mValue;
		private TIME_UNIT(long value) {
			mValue = value;
		}
		
		public long getValue() {
			return mValue;
		}
	}
}
