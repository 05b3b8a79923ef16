package nd.sdp.elearning.studytasks.utils;

import android.text.TextUtils;

/**
 * Blank checks of the task pages: a text that is null, empty or only white space is blank.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isBlank(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
