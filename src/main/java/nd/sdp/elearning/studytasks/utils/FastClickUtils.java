package nd.sdp.elearning.studytasks.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the previous one too closely (a double tap opening a page twice).
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;

    private static long sLastClickTime;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isFast = now - sLastClickTime < MIN_INTERVAL;
        if (!isFast) {
            sLastClickTime = now;
        }
        return isFast;
    }
}
