// Stand-in for the time helper of the maker's video player engine: a play position in milliseconds as the player's
// clock text, "mm:ss" (or "h:mm:ss" from an hour on); with text true as words, "1h05min", "12min" or "40s".
package com.nd.sdp.ele.android.video.engine.tools;

import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static String millisToString(long millis, boolean text) {
        boolean negative = millis < 0;
        long seconds = Math.abs(millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long rest = seconds % 60;
        String time;
        if (text) {
            time = hours > 0 ? String.format(Locale.US, "%dh%02dmin", hours, minutes)
                    : minutes > 0 ? String.format(Locale.US, "%dmin", minutes) : String.format(Locale.US, "%ds", rest);
        } else {
            time = hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                    : String.format(Locale.US, "%02d:%02d", minutes, rest);
        }
        return negative ? "-" + time : time;
    }
}
