/*
 * Converts times to "yyyy-MM-dd HH:mm:ss" text, either from epoch milliseconds or from a timestamp
 * string that has milliseconds and a numeric zone offset. The output uses the device's default
 * time zone. Unparseable input gives an empty string.
 */
package com.nd.hy.android.content.lib.player.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat {

    public TimeFormat() {
        if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    public static String formatToYmd(Long msgTime) {
        Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(msgTime);
    }

    public static String formatToMd(String timeValue) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = dateFormat1.parse(timeValue);
            return formatToYmd(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
