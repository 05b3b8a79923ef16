package com.nd.sdp.android.commentui.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化（按模式、时区、区域；null 为默认时区、默认区域），可在多线程中使用
 */
public final class FastDateFormat {

    private final String mPattern;
    private final TimeZone mTimeZone;
    private final Locale mLocale;

    private FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        mPattern = pattern;
        mTimeZone = timeZone;
        mLocale = locale;
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(pattern, timeZone, locale);
    }

    public String format(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(mPattern, mLocale == null ? Locale.getDefault() : mLocale);
        format.setTimeZone(mTimeZone == null ? TimeZone.getDefault() : mTimeZone);
        return format.format(new Date(millis));
    }
}
