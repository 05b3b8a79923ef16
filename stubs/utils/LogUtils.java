/*
 * Stand-in for the maker's social common library (utils.LogUtils): writes to the app's logger.
 */
package utils;

import com.nd.smartcan.commons.util.logger.Logger;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
