/*
 * Converts between date strings and Date objects using SimpleDateFormat patterns; the constants
 * hold two ISO-8601-style patterns with a numeric zone offset and a plain date-time pattern.
 */
package com.nd.sdp.android.ndvotesdk.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p/>
 * 时间处理工具类
 */
public class DateUtils {

    public static final String FORMAT_ISO_0 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String FORMAT_ISO_1 = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String FORMAT_UTC = "yyyy-MM-dd HH:mm:ss";

    public DateUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 字符串转换为指定日期
     *
     * @param strDate 时间
     * @param format  格式
     * @return 时间Date类型
     */
    public static final Date parse(String strDate, String format) {
        Date date = null;
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers.
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {            
        }
        // Stays null when the text does not match the pattern, because the ParseException is
        // caught and dropped, so callers must check for null.
        return date;
    }

    /**
     * 按指定格式将Date转换成字符串
     *
     * @param date   时间
     * @param format 格式
     * @return 字符串时间
     */
    public static final String format(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }


}
