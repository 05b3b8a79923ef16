/*
 * Formats a byte count as B, KB, MB or GB using 1024 steps and two decimals.
 */
package com.nd.hy.android.refactor.elearning.template.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;

public class SizeConvertUtil {
    private static DecimalFormat df = new DecimalFormat("0.00");

    public SizeConvertUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String bToKb(long b) {
        float k = (float) b / 1024;
        return df.format(k) + "KB";
    }

    public static String bToMb(long b) {
        float k = (float) b / (1024 * 1024);
        return df.format(k ) + "MB";
    }

    public static String bToGb(long b) {
        float k = (float) b / (1024 * 1024 * 1024);
        return df.format(k) + "GB";
    }

    /**
     * The bounds are 1024, 1024² and 1024³: 1536 gives "1.50KB", 1023 gives "1023B", and negative
     * counts land in the first branch.
     */
    public static String bToRealSize(long b) {
        if (b < 1024){
            return b + "B";
        }else if (b < 1048576){
            return bToKb(b);
        }else if (b < 1073741824){
            return SizeConvertUtil.bToMb(b);
        }else {
            return bToGb(b);
        }

    }

}
