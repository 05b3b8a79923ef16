/*
 * Converts between server time strings in TIME_FORMAT and epoch milliseconds, building a new
 * formatter on each call.
 */
package com.nd.sdp.tag_sdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"; //RFC 3339 ""2016-06-15T23:14:55.468+0800""
	/**
	 * Returned by getServerTimeString for any time of -1 or below, so both -1 and -500 map to this
	 * string.
	 */
	public static final String MAX_DEAD_TIME = "2222-01-01T00:00:00.000+0800";

	public static long getTimeByServerString(String timeString) {
		long time = 0;
		if (!TextUtils.isEmpty(timeString)) {
			SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
			Date dt;
			try {
				dt = sdf.parse(timeString);
				time = dt.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		// Stays 0 for null, empty or unparsable input, so callers cannot tell those cases from the
		// epoch itself.
		return time;
	}

	public static String getServerTimeString(long time) {
		String timeString;
		if (time <= -1) {
			timeString = MAX_DEAD_TIME;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
			timeString = sdf.format(new Date(time));
		}
		return timeString;
	}

}
