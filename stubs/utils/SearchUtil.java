// Stand-in for the social common library's utils.SearchUtil: trims a search hit so the keyword stays visible in
// the width it is shown in.
package utils;

import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

public class SearchUtil {
    private static final String DEFAULT_ELLIPSIS = "\u2026";

    /**
     * When the text up to the end of the keyword does not fit in maxWidth, leading characters are dropped and
     * the ellipsis (null for "…") put in front, so the keyword shows.
     */
    /** As getFilterText, ending a cut text with "…". */
    public static String getFilterRichText(TextView textView, int maxWidth, String content, String keyword) {
        return getFilterText(textView, maxWidth, content, keyword, "\u2026");
    }

    public static String getFilterText(TextView textView, int maxWidth, String content, String keyword, String ellipsis) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword) || maxWidth <= 0) {
            return content;
        }
        int index = content.indexOf(keyword);
        TextPaint paint = textView.getPaint();
        int end = index + keyword.length();
        if (index <= 0 || paint.measureText(content, 0, end) <= maxWidth) {
            return content;
        }
        String dots = ellipsis == null ? DEFAULT_ELLIPSIS : ellipsis;
        int start = index;
        while (start > 0 && paint.measureText(dots + content.substring(start - 1, end)) <= maxWidth) {
            start--;
        }
        return dots + content.substring(start);
    }
}
