package nd.sdp.elearning.studytasks.utils;

import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Web addresses inside a task's introduction.
 */
public class UrlUtils {

    /** A web address inside text. */
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    private UrlUtils() {
    }

    /** The address with "http://" in front when it has no scheme. */
    public static String makeUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.toLowerCase(Locale.US).matches("^[a-z][a-z0-9+.-]*://.*")) {
            return url;
        }
        return "http://" + url;
    }
}
