/*
 * Stand-in for the maker's social common library's text helper (package {@code utils}): empty and blank checks
 * the microblog UI makes on texts it gets from the server.
 */
package utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and for the empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, the empty text and a text of whitespace only. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
