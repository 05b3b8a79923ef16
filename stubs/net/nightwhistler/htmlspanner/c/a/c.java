// Stand-in for the styled-text handler of the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent from
// the sources): sets the colour, background and bold/italic of a tag's inline style on the text it covers.
package net.nightwhistler.htmlspanner.c.a;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import net.nightwhistler.htmlspanner.c.j;
import net.nightwhistler.htmlspanner.e;
import net.nightwhistler.htmlspanner.g;

import org.htmlcleaner.TagNode;

public class c extends g {
    private final j mStyleStack;

    public c(j styleStack) {
        mStyleStack = styleStack;
    }

    @Override
    public void a(TagNode node, SpannableStringBuilder builder, int start, int end, e spanStack) {
        net.nightwhistler.htmlspanner.d.a style = net.nightwhistler.htmlspanner.d.a.a(node);
        mStyleStack.a(style);
        a(node, builder, start, end, style, spanStack);
        mStyleStack.a();
    }

    public void a(TagNode node, SpannableStringBuilder builder, int start, int end,
                  net.nightwhistler.htmlspanner.d.a style, e spanStack) {
        if (style.a() != null) {
            spanStack.a(new ForegroundColorSpan(style.a()), start, end);
        }
        if (style.b() != null) {
            spanStack.a(new BackgroundColorSpan(style.b()), start, end);
        }
        if (style.c() && style.d()) {
            spanStack.a(new StyleSpan(Typeface.BOLD_ITALIC), start, end);
        } else if (style.c()) {
            spanStack.a(new StyleSpan(Typeface.BOLD), start, end);
        } else if (style.d()) {
            spanStack.a(new StyleSpan(Typeface.ITALIC), start, end);
        }
    }
}
