// Stand-in for the style stack of the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent from the
// sources): the styles of the open tags, shared by the styled-text handlers of one render.
package net.nightwhistler.htmlspanner.style;

import java.util.ArrayDeque;
import java.util.Deque;

public class StyleStack {
    private final Deque<Style> mStyles = new ArrayDeque<>();

    public void pushStyle(Style style) {
        mStyles.push(style);
    }

    public Style popStyle() {
        return mStyles.isEmpty() ? null : mStyles.pop();
    }
}
