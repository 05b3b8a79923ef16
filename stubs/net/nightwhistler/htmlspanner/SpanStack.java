// Stand-in for the span stack of the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent from the
// sources; only the members its callers use): spans pushed by the tag handlers, set on the text once it is built.
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class SpanStack {
    private final List<Object[]> mSpans = new ArrayList<>();

    /** Pushes a span over [start, end) of the text being built. */
    public void pushSpan(Object span, int start, int end) {
        if (end > start) {
            mSpans.add(new Object[]{span, start, end});
        }
    }

    /** Sets the pushed spans on the finished text, in the order they came. */
    public void applySpans(Spannable text) {
        for (Object[] span : mSpans) {
            int end = Math.min((Integer) span[2], text.length());
            int start = Math.min((Integer) span[1], end);
            text.setSpan(span[0], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mSpans.clear();
    }
}
