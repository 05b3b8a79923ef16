package com.nd.hy.android.elearning.paycomponent.widget.custom;

/**
 * Whether a click follows the last one too closely (a double tap that would start a request twice).
 */
public class FastClickUtils {

    private static final long INTERVAL = 500;
    private static long sLastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - sLastClickTime < INTERVAL && time >= sLastClickTime) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }
}
