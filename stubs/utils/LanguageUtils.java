/*
 * Stand-in for the maker's social common library's LanguageUtils: whether the app's language is written
 * right to left (Arabic).
 */
package utils;

import java.util.Locale;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
