/*
 * Splits text on a regular expression and can keep each matched delimiter as its own element.
 * split only turns the list from splitList into an array.
 */
package com.nd.hy.android.ele.exam.media.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplitUtil {

    public static String[] split(String text, String pattern, boolean keepDelimiters) {
        List<String> splitList = splitList(text, pattern, keepDelimiters);
        return splitList.toArray(new String[splitList.size()]);
    }

    public static List<String> splitList(String text, String pattern, boolean keepDelimiters) {

        if (text == null) {
            text = "";
        }

        final Pattern regPattern = Pattern.compile(pattern);
        final Matcher matcher = regPattern.matcher(text);

        // Find the delimiters, and add the substrings between delimiters to the
        // given list. If keepDelimiters is true, add the delimiters as well.

        int start = 0;
        List<String> splitList = new ArrayList<String>();

        // Each match adds the text between the previous match end and this match start, which may
        // be empty. For "a,,b" with "," and keepDelimiters false this gives "a", "" and then "b".
        while (matcher.find()) {
            final String match = text.substring(start, matcher.start());
            splitList.add(match);
            if (keepDelimiters) {
                splitList.add(matcher.group());
            }
            start = matcher.end();
        }

        // The tail is added unconditionally, so null or empty text gives one empty string and
        // trailing empty pieces are kept.
        splitList.add(text.substring(start));

        return splitList;
    }
}
