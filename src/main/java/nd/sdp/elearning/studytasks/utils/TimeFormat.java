package nd.sdp.elearning.studytasks.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the task server's times (ISO 8601, e.g. 2026-12-14T10:00:00.000+0800) for the task pages.
 */
public class TimeFormat {

    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    private TimeFormat() {
    }

    /**
     * The time as "yyyy-MM-dd HH:mm" in the device's zone; a text that is no known time comes back as given.
     */
    public static String formatToYmdhm(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * The time as "yyyy-MM-dd HH:mm" in the device's zone.
     */
    public static String formatToYmdhm(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    private static Date parse(String time) {
        for (String format : SERVER_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(time);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return null;
    }
}
