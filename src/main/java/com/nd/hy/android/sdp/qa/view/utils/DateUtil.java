/*
 * Converts timestamps of the form yyyy-MM-dd'T'HH:mm:ss.SSSZ, such as
 * 2014-06-09T03:42:49.705+0800, into display strings, and formats the current time. Each call
 * builds its own SimpleDateFormat in the device's default time zone and locale, so the same-day
 * comparison depends on that zone.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param dateTimeStr
     * @description 将标准时间转换成易于阅读的时间
     * 3分钟内：刚刚
     * 1小时内：x分钟前
     * 当天：03:42（小时:分钟）
     * eg:2014-06-09 03:42（年-月-日 小时:分钟）
     */
    public static String transferDate(String dateTimeStr) {
        try {
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date time = inFormat.parse(dateTimeStr);
            String pubYmdDate = transferDateToYmd(time);
            String curDate = DateUtil.transferDateToYmd(Calendar.getInstance().getTime());

            // On the same calendar day in the default zone, a time within the last hour shows as
            // relative minutes and an older one shows only the clock time; other days show date
            // and time.
            if (pubYmdDate.equals(curDate)) {
                long dd = time.getTime();
                long curDateLong = Calendar.getInstance().getTimeInMillis();

                long dateDiff = curDateLong - dd;

                //一小时内
                if (dateDiff <= 1000 * 60 * 60) {
                    // Integer division drops partial minutes: 179,999 ms gives 2 and shows the
                    // moment-ago text, while 180,000 ms gives 3 and shows three minutes ago.
                    int min = (int) (dateDiff / (60 * 1000));


                    if (min < 3) {
                        dateTimeStr = String.format(AppContextUtil.getString(R.string.elqa_a_moment_ago));
                    } else {
                        dateTimeStr = String.format(AppContextUtil.getString(R.string.ele_qa_minutes_ago_x), min);
                    }
                } else {
                    SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm");
                    dateTimeStr = outFormat.format(time);
                }
            } else {
                SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                dateTimeStr = outFormat.format(time);
            }

        } catch (Exception e) {
            Ln.e(e.getMessage());
        }
        return dateTimeStr;
    }

    /**
     * 格式为"yyyy-MM"
     *
     * @param dateStr "2014-06-09T03:42:49.705+0800"
     * @return "yyyy-MM"
     */
    public static String transferDateToYm(String dateStr) {
        if (dateStr == null) {
            return "";
        } else {
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            String ymdStr = dateStr;
            try {
                Date date = inFormat.parse(dateStr);
                SimpleDateFormat ymDf = new SimpleDateFormat("yyyy-MM");
                ymdStr = ymDf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return ymdStr;
        }


    }

    public static String transferDateToYmd(Date date) {

        if (date == null) {
            return "";
        }

        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd");
        String pubYmdDate = outFormat.format(date);
        return pubYmdDate;
    }

    public static String getCurrentDateTimeStr() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        String dateString = sdf.format(currentTime);
        return dateString;
    }

}
