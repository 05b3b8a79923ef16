/*
 * Builds cron-style strings in the form second, minute, hour, day, month, weekday, and optionally
 * year, from a timestamp and a repeat type. It can also recover the repeat type from such a string
 * in two ways. parseCronType looks for substrings with a regex, while getCornType splits the
 * string into fields and reads them by position.
 */
package com.nd.android.im.remind.sdk.basicService.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TmCronExUtil {
    private static final String SEPARATOR = " ";

    private TmCronExUtil(){}

    public static String getCronString(long sendTime, TmCronType cronType) {
        // The Calendar uses the device's default time zone, so the fields describe local
        // wall-clock time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sendTime);
        StringBuilder sb = new StringBuilder();
        // The time fields come first, and the remaining fields depend on the type; e.g. 08:30:00
        // with EVERY_DAY gives "0 30 8 * * ?".
        sb.append(calendar.get(Calendar.SECOND)).append(SEPARATOR)
            .append(calendar.get(Calendar.MINUTE)).append(SEPARATOR)
            .append(calendar.get(Calendar.HOUR_OF_DAY)).append(SEPARATOR)
            .append(getRepeatEx(calendar, cronType));
        return sb.toString();
    }

    public static TmCronType parseCronType(String cronString) {
        TmCronType type;
        // Any string that contains "* * ?" anywhere counts as daily, before the weekly pattern is
        // tried.
        if (cronString.lastIndexOf("* * ?") != -1) {
            type = TmCronType.EVERY_DAY;
        } else {
            // Matches whitespace, a single "*", whitespace, then a digit from 1 to 7; e.g. "0 30 8
            // ? * 2" matches at " * 2" and is treated as weekly.
            Pattern pattern = Pattern.compile("\\s?\\s[\\*]{1}\\s[1-7]");
            Matcher matcher = pattern.matcher(cronString);
            if (matcher.find() && matcher.start() != -1) {
                type = TmCronType.EVERY_WEEK;
            } else {
                type = TmCronType.NONE;
            }
        }
        return type;
    }

    /**
     * Returns only the fields after the hour: the day, month and weekday fields, plus the year for
     * one-off reminders.
     */
    private static String getRepeatEx(Calendar calendar, TmCronType cronType) {
        StringBuilder sb = new StringBuilder();
        String result;
        switch (cronType) {
            case EVERY_DAY:
                result = sb.append("*").append(SEPARATOR)
                        .append("*").append(SEPARATOR)
                        .append("?").toString();
                break;
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Monday gives "? * 2".
            case EVERY_WEEK:
                // Sunday is first day in Java's Calender
                result = sb.append("?").append(SEPARATOR)
                        .append("*").append(SEPARATOR)
                        .append(calendar.get(Calendar.DAY_OF_WEEK)).toString();
                break;
            case NONE:
                // Calendar.MONTH counts from 0, so the +1 gives 1 to 12; e.g. the 5th of March
                // gives "5 3 ?" followed by the four-digit year.
                result = sb.append(calendar.get(Calendar.DAY_OF_MONTH)).append(SEPARATOR)
                        .append((calendar.get(Calendar.MONTH) + 1)).append(SEPARATOR)
                        .append("?").append(SEPARATOR)
                        .append(calendar.get(Calendar.YEAR)).toString();
                break;
            default:
                // Same output as NONE, so any other type is written as a one-off expression.
                result = sb.append(calendar.get(Calendar.DAY_OF_MONTH)).append(SEPARATOR)
                        .append((calendar.get(Calendar.MONTH) + 1)).append(SEPARATOR)
                        .append("?").append(SEPARATOR)
                        .append(calendar.get(Calendar.YEAR)).toString();
                break;
        }
        return result;

    }

    /**
     * Reads the sixth field: "?" means daily when the day field is "*" and one-off otherwise,
     * anything else means weekly. Expressions with six or
     * fewer fields, including one-off ones with the year dropped, come back as NONE.
     */
    public static TmCronType getCornType(String pExpression) {
        if (!TextUtils.isEmpty(pExpression)) {
            // Splits on single spaces. Index 3 is the day field and index 5 is the weekday field;
            // e.g. "0 30 8 * * ?" gives "*" and "?", which means EVERY_DAY.
            String[] split = pExpression.split(SEPARATOR);
            if (split.length > 5) {
                if (split[5].equals("?")) {
                    return split[3].equals("*") ? TmCronType.EVERY_DAY : TmCronType.NONE;
                }
                return TmCronType.EVERY_WEEK;
            }
        }
        return TmCronType.NONE;
    }
}
