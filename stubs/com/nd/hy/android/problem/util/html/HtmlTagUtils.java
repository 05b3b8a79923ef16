// Stand-in for the problem-player SDK (com.nd.hy.android.problem): HTML text helpers.
package com.nd.hy.android.problem.util.html;

public class HtmlTagUtils {

    /**
     * Drops line breaks (tags and characters) so the text shows on one line.
     */
    public static String cleanHtmlLineFeed(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)<br\\s*/?>", " ")
                .replaceAll("(?i)</?p[^>]*>", " ")
                .replaceAll("[\\r\\n]+", " ")
                .trim();
    }
}
