/*
 * Stand-in for the maker's social mention library (utils.wbAtUtils): the patterns of an @mention tag in a
 * text, written as <m uid="UID">@NAME</m>, and of a #topic#.
 */
package utils.wbAtUtils;

import java.util.regex.Pattern;

public final class WbRegexUtils {
    /** A whole mention tag. */
    public static final Pattern AT_M_TAG_PATTERN = Pattern.compile("<m uid=\"\\d+\">@[^<]*</m>");
    /** The opening part of a mention tag, holding the uid. */
    public static final Pattern M_TAG_BEGIN_PATTERN = Pattern.compile("<m uid=\"\\d+\">");
    /** The uid in the opening part. */
    public static final Pattern AT_UID_PATTERN = Pattern.compile("\\d+");
    /** The shown name, with its @. */
    public static final Pattern AT_USER_PATTERN = Pattern.compile("@[^<]+");
    /** A #topic#. */
    public static final Pattern HASHTAGS_PATTERN = Pattern.compile("#[^#\\n]+#");

    private WbRegexUtils() {
    }
}
