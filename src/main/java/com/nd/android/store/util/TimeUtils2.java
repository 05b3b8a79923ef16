/*
 * Turns epoch-millisecond timestamps and server time strings into display text, creating a new
 * SimpleDateFormat in the default locale on each call. formatTimestamp and formatDate share
 * formatTime's "yyyy-MM-dd HH:mm" pattern, and formatRelativeTime falls back to it for times at
 * least 24 hours old. numberToChinese maps integers to Chinese numerals through a fixed 32-entry
 * table.
 */
package com.nd.android.store.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class TimeUtils2 {

	private static final String TAG = TimeUtils2.class.getSimpleName();

	public static String formatTimestamp(long tamp) {
		return formatTime(tamp, "yyyy-MM-dd HH:mm");
	}

	public static String formatDate(Date date) {
		return formatTime(date.getTime(), "yyyy-MM-dd HH:mm");
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatTime(long tamp, String format) {
        String str = "";

        // Zero and negative timestamps give "" and a warning; a pattern SimpleDateFormat rejects
        // throws inside the try and also yields "".
        if (tamp > 0) {
            try {
                SimpleDateFormat currentSdf;
                if (TextUtils.isEmpty(format)) {
                    currentSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                } else{
                    currentSdf = new SimpleDateFormat(format, Locale.getDefault());
                }
                str = currentSdf.format(new Date(tamp));
            } catch (Exception e) {
                LogHandler.e(TAG, "时间戳转换出错，原因：" + ("e = " + e.getLocalizedMessage()));
            }
        } else {
            LogHandler.w(TAG, "传入的时间戳参数为非正数,返回空字符串!");
        }

        return str;
	}

	/**
	 * 
	 * @brief 函数描述:返回时间大小的描述（尽量返回相对时间）
	 */
	public static String formatRelativeTime(Context context, long tamp) {
        String string = "";

        // Only negatives stop here; a timestamp of 0 reaches the older-than-a-day branch, where
        // formatTimestamp returns "" for it.
        if (tamp < 0) {
            return string;
        }

        // 当前时间
        Calendar currentCalendar = Calendar.getInstance();
        // 要格式化的时间
        Calendar toCalendar = Calendar.getInstance();
        // 返回值
        StringBuilder result = new StringBuilder();
        toCalendar.setTimeInMillis(tamp);

        if (toCalendar.after(currentCalendar)) {
            result.append(context.getResources().getString(R.string.store_from_future));
        } else {
            // 是否是同一天
            long dayMS = 3600 * 24 * 1000;
            // 相差天数
            long diffDayCount = (currentCalendar.getTimeInMillis() - toCalendar.getTimeInMillis()) / dayMS;
            if (diffDayCount == 0) {
                // 时间差（秒）
                long diffMinute = Math.max(0, (currentCalendar.getTimeInMillis() - toCalendar.getTimeInMillis()) / 1000);

                // Under 60 seconds always shows the "within" string with argument 1; 125 s gives 2
                // plus the minutes text, and 5400 s gives 1 plus the hours text. Because
                // diffDayCount is 0, the seconds are below 86400, so one of the three branches
                // always returns.
                if (diffMinute < 60) {
                    result.append(context.getResources().getString(R.string.store_minutes_inner, 1));
                    return result.toString();
                } else if (diffMinute < 60 * 60) {
                    result.append(diffMinute / 60).append(context.getResources().getString(R.string.store_minutes_before));
                    return result.toString();
                } else if (diffMinute < 60 * 60 * 24) {
                    result.append(diffMinute / 3600).append(context.getResources().getString(R.string.store_hours_before));
                    return result.toString();
                }

            } else {
                result.append(formatTimestamp(tamp));
            }
        }
        string = result.toString();

        return string;
	}
	
	/**
	 * 数字转汉字
	 * 
	 * @param kind
	 *            0,1,2
	 */
	public static String numberToChinese(int number, int kind) {
        String string = "";
        // Kinds 1 and 2 index the table directly, so number must lie in 0..31 or the array access
        // throws; kinds other than 0, 1 and 2 return "".
        switch (kind) {
            case 1:
            case 2:
                string = chineseDigits[number];
                break;
            case 0:
                // Splits the number into thousands, hundreds, tens and units and joins their table
                // entries, so 1305 gives 1, 3, 0, 5 → "壹叁零伍". A number of 10000 or more makes
                // thousand 10 or larger and pulls a multi-character entry; from 32000 upward the
                // index goes past the table.
                int thousand = number / 1000;
                int hundred = (number - thousand * 1000) / 100;
                int ten = (number - thousand * 1000 - hundred * 100) / 10;
                int single = number - thousand * 1000 - hundred * 100 - ten * 10;
                string = chineseDigits[thousand] + chineseDigits[hundred] + chineseDigits[ten] + chineseDigits[single];
                break;
            default:
                break;
        }
        return string;
	}
	/**
	 * Entries 0 to 31, in order; numberToChinese relies on this length for every index it builds.
	 */
	private static final String[] chineseDigits = new String[] { "零", "壹", "贰",
			"叁", "肆", "伍", "陆", "柒", "捌", "玖", "拾", "拾壹", "拾贰", "拾叁", "拾肆",
			"拾伍", "拾陆", "拾柒", "拾捌", "拾玖", "贰拾", "贰拾壹", "贰拾贰", "贰拾叁",
			"贰拾肆", "贰拾伍", "贰拾陆", "贰拾柒", "贰拾捌", "贰拾玖", "叁拾", "叁拾壹", };
    /**
     *
     * @param time "yyyy-MM-dd'T'HH:mm:ss.SSSZ"格式的时间字符串
     */
	public static String convertLogisticTime(String time) {
        // The Z letter parses an RFC 822 offset such as +0800, and the parsed instant is
        // re-rendered in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        Date date;
        String timeStr = "";
        try {
            date = sdf.parse(time);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            timeStr = sdf.format(date);
        } catch (ParseException e) {
            // A parse failure is logged and leaves the empty string as the result.
            Logger.e("TimeUtil-convertLogisticTime", e.getMessage());
        }
        return timeStr;
    }
}
