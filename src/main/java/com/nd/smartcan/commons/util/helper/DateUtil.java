package com.nd.smartcan.commons.util.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public final class DateUtil {

    /**
     * 文件名用的时间格式
     */
    public static final SimpleDateFormat STR_TIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    private DateUtil() {
    }

    /**
     * 当前时间按 format 格式化
     */
    public static String getDateString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** date 按 format 格式化 */
    public static String getDateString(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static String getDateStringFromMillisecond(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String getDateFormatString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
