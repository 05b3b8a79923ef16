/*
 * Converts between Date and the server's timestamp text, using one pattern in both directions.
 */
package com.nd.sdp.entiprise.activity.sdk.serialize;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Date2DateUtil {
	public final static String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	public static Date getDateByServerString(String serverTime) {
		Date result = null;
		if (!TextUtils.isEmpty(serverTime)) {
			// A fresh formatter per call avoids sharing SimpleDateFormat, which is not
			// thread-safe.
			SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
			try {
				result = sdf.parse(serverTime);
			} catch (ParseException e) {
				Log.e("Date2DateUtil", e.getMessage(), e);
			}
		}
		return result;
	}


	/**
	 * Output follows TIME_FORMAT, so getDateByServerString can read it back.
	 */
	public static String getServerDateString(Date serverTime) {
		// A null date maps to an empty string, which getDateByServerString turns back into null.
		return serverTime == null ? "" : new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(serverTime);
	}
}
