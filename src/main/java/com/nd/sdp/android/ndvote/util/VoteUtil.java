/*
 * Formats vote times for display and converts strings, numbers and JSON, returning fallback values
 * instead of throwing. format2HumanTime turns a timestamp into a relative or calendar label.
 * format2HumanDeadLine puts a closing-time label before either a no-limit text or a full date from
 * UnixTimeUtil. diffDays counts calendar days between two dates. The parse helpers return the
 * caller's default for text that is not all digits or the exact word true or false, and the
 * obj2json overloads fall back to an empty JSON array or object literal.
 */
package com.nd.sdp.android.ndvote.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.sdp.android.commentui.utils.common.FastDateFormat;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VoteUtil {
    public VoteUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String format2HumanTime(Context ctx, long timestamp) {
        // 计算时间差
        long diffSecond = System.currentTimeMillis() - timestamp;
        if (diffSecond <= 0) {
            diffSecond = 0;
        }

        final long MS_MINUTE = 60 * 1000;
        final long MS_HOUR = 60 * MS_MINUTE;

        StringBuilder formateDate = new StringBuilder();
        // Under one hour minutes are shown: a 150000 ms gap gives 2 followed by the minutes-ago
        // text, and anything under 60000 ms gives the just-now text.
        if (diffSecond < MS_HOUR) {
            long minute = diffSecond / MS_MINUTE;
            if (minute == 0) {
                formateDate.append(ctx.getResources().getString(R.string.ndvote_just_now));
            } else {
                formateDate.append(minute);
                formateDate.append(ctx.getResources().getString(R.string.ndvote_minutes_before));
            }
        } else {
            Calendar now = Calendar.getInstance();
            Calendar base = Calendar.getInstance();
            base.setTimeInMillis(timestamp);
            String pattern;
            // Past an hour the pattern depends on calendar fields, not elapsed time. A post from
            // Dec 31 viewed on Jan 1 has diffYear 1, so it gets the full date, not the yesterday
            // pattern.
            int diffYear = now.get(Calendar.YEAR) - base.get(Calendar.YEAR);
            if (diffYear > 0) {
                pattern = "yyyy-MM-dd HH:mm";
            } else {
                int diffDate = now.get(Calendar.DAY_OF_YEAR) - base.get(Calendar.DAY_OF_YEAR);
                if (diffDate == 0) {
                    // The today and yesterday patterns come from string resources, and their text
                    // is used as the FastDateFormat pattern.
                    pattern = ctx.getResources().getString(R.string.ndvote_today_hm);
                } else if (diffDate == 1) {
                    pattern = ctx.getResources().getString(R.string.ndvote_yesterday_hm);
                } else {
                    pattern = "MM-dd HH:mm";
                }
            }
            FastDateFormat df = FastDateFormat.getInstance(pattern, null, null);
            formateDate.append(df.format(timestamp));
        }
        return formateDate.toString();
    }

    public static String format2HumanDeadLine(Context ctx, Date timestamp) {
        String formateDate = null;
        // VoteInfo decides which dates mean no deadline; those get the no-limit text instead of a
        // date.
        if (VoteInfo.isUnlimitDate(timestamp))  {
            StringBuilder formateDateBuilder = new StringBuilder();
            formateDateBuilder.append(ctx.getString(R.string.ndvote_time_closing_time));
            formateDateBuilder.append(ctx.getString(R.string.ndvote_no_limit));
            formateDate = formateDateBuilder.toString();
        } else {
            // If anything here throws, the method returns null rather than a partial label.
            try {
                StringBuilder formateDateBuilder = new StringBuilder();
                formateDateBuilder.append(ctx.getString(R.string.ndvote_time_closing_time));
                formateDateBuilder.append(UnixTimeUtil.formatFromUnixTime(timestamp.getTime()));
                formateDate = formateDateBuilder.toString();
            } catch (Exception e) {
            }
        }
        return formateDate;
    }

    /**
     * Option date1 and option date2 greater than zero format.
     *
     * @note Caution: date1 is a benchmark. From date1 minus date2 value
     * If date1 occurred earlier than date2, that date1 - date2 is a negative number
     * @param date1 the date1 time
     * @param date2 the date2 time
     * @return diff days
     */
    @SuppressLint("WrongConstant")
    public static long diffDays(Date date1, Date date2) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date1);
        // Setting hour, minute and second to zero aligns both dates to midnight so only the
        // calendar day counts; the millisecond field kept from setTime is left as is.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0,
                0);
        date1 = calendar.getTime();
        calendar.clear();
        calendar.setTime(date2);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0,
                0);
        date2 = calendar.getTime();
        // Dividing by the 86400000 ms in a day and rounding absorbs leftover milliseconds and a
        // one-hour daylight-saving shift: 23 hours gives 0.958, which rounds to 1. If date1 is
        // earlier than date2, the count is negative.
        BigDecimal r = new BigDecimal(new Double(date1.getTime() - date2.getTime()).doubleValue() / (60 * 60 * 24 * 1000));
        return Math.round(r.doubleValue());
    }

    public static int parseStringToInt(String data, int def) {
        int result = def;
        // isDigitsOnly rejects signs, so "-5" returns def; a digit string too large for an int
        // makes Integer.valueOf throw NumberFormatException.
        boolean b = !StringUtils.isEmpty(data) && StringUtils.isDigitsOnly(data);
        if (b) {
            result = Integer.valueOf(data);
        }
        return result;
    }

    public static long parseStringToLong(String data, long def) {
        long result = def;
        boolean b = !StringUtils.isEmpty(data) && StringUtils.isDigitsOnly(data);
        if (b) {
            // Same rule for long: "12a" returns def, and more than the long range throws.
            result = Long.valueOf(data);
        }
        return result;
    }

    public static boolean paraseStringToBoolean(String data, boolean def) {
        boolean result = def;
        // Only the exact lower-case words count, so "TRUE" returns def.
        boolean b = !StringUtils.isEmpty(data) && (data.equals("true") || data.equals("false"));
        if (b) {
            result = Boolean.valueOf(data);
        }
        return result;
    }

    public static String obj2json(List<VoteInfo> list) {
        // Starts from an empty array literal so a failed conversion still yields parseable JSON.
        String json = "[]";
        try {
            json = JsonUtils.obj2json(list);
        } catch (Exception e) {
        }
        return json;
    }

    public static String obj2json(Map<String, String> map) {
        // The fallback for a map is also "[]", not "{}".
        String json = "[]";
        try {
            json = JsonUtils.obj2json(map);
        } catch (Exception e) {
        }
        return json;
    }

    public static String obj2json(VoteInfo vote) {
        // A single vote falls back to an empty object literal.
        String json = "{}";
        try {
            json = JsonUtils.obj2json(vote);
        } catch (Exception e) {
        }
        return json;
    }

}
