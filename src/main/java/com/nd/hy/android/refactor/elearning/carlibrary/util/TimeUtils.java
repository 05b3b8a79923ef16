/*
 * Converts timestamp strings in an ISO-like pattern (milliseconds and a numeric zone offset) into
 * display strings at day, minute or second precision, and caches the app's build time read from
 * the app environment. Each format method parses through isoToDate, so an unparsable or null input
 * shows the current time instead of failing. Every method is static synchronized on the class
 * lock, so the shared SimpleDateFormat instances, which hold mutable parse state, are used by one
 * thread at a time.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.util;

import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private TimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static SimpleDateFormat ymdDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat ymdhmDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat ymdhmsDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static long buildTimel=0;
    public static String buildTime="";

    /**
     * Any parse failure, a null string included, falls back to the current moment, so this never
     * returns null.
     */
    public static synchronized Date isoToDate(String isoStr) {
        Date date = null;
        try {
            date = isoDateFormat.parse(isoStr);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    public static synchronized String formatToYMDHM(String isoStr) {
        String dateStr = "";
        try {
            dateStr = ymdhmDateFormat.format(isoToDate(isoStr));
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static synchronized String formatToYMD(String isoStr){
        String dateStr = "";
        try {
            dateStr = ymdDateFormat.format(isoToDate(isoStr));
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static synchronized String formatToYMDHMS(String isoStr) {
        String dateStr = "";
        try {
            dateStr = ymdhmsDateFormat.format(isoToDate(isoStr));
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * Returns the cached value once both fields are set; otherwise reads "build_time" from the
     * environment and parses it, leaving 0 when the value is missing or not a number, and then the
     * next call reads again.
     */
    public static synchronized long getAppBuildTime(){
        try {
            if(StringUtil.isNotBlank(buildTime)
                    && buildTimel!=0){
                return buildTimel;
            }else{
                buildTime = AppFactory.instance().getEnvironment("build_time", "");
                buildTimel = StringUtil.parseStringToLong(buildTime, 0);
                System.out.println("11111222"+":"+buildTime);
            }
        } catch (Exception e) {
        }
        return buildTimel;
    }
}
