// Stand-in for the style stack of the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent from the
// sources): the styles of the open tags, shared by the styled-text handlers of one render.
package net.nightwhistler.htmlspanner.c;

import net.nightwhistler.htmlspanner.d.a;

import java.util.ArrayDeque;
import java.util.Deque;

public class j {
    private final Deque<a> mStyles = new ArrayDeque<>();

    public void a(a style) {
        mStyles.push(style);
    }

    public a a() {
        return mStyles.isEmpty() ? null : mStyles.pop();
    }
}
