/*
 * Turns a duration in seconds into hours text with at most two decimals and no trailing zeros.
 */
package com.nd.hy.android.lesson.utils;

import java.text.DecimalFormat;

public class HourUtil {


    /**
     * 课时保留最多两位小数
     * @param d
     */
    public static String doubleFormat(double d) {
        String hourStr = "";
        int i = (int) d;
        // Whole values print without a decimal point. For example, 3600 s gives "1", 5400 s gives
        // "1.5", and 1000 s is 0.2777… hours and gives "0.28".
        if (i == d) {
            hourStr = String.valueOf(i);
        }else{
            DecimalFormat df = new DecimalFormat("#.##");
            hourStr = df.format(d);
        }
        return  hourStr ;
    }

    public static String getHourStr(int hourTime) {
        double hour= hourTime/3600.00;
        return doubleFormat(hour);
    }



}
