// Stand-in for the styled-text handler of the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent from
// the sources): sets the colour, background and bold/italic of a tag's inline style on the text it covers.
package net.nightwhistler.htmlspanner.handlers;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleStack;

import org.htmlcleaner.TagNode;

public class StyledTextHandler extends TagNodeHandler {
    private final StyleStack mStyleStack;

    public StyledTextHandler(StyleStack styleStack) {
        mStyleStack = styleStack;
    }

    @Override
    public void a(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        Style style = Style.a(node);
        mStyleStack.a(style);
        a(node, builder, start, end, style, spanStack);
        mStyleStack.a();
    }

    public void a(TagNode node, SpannableStringBuilder builder, int start, int end,
                  Style style, SpanStack spanStack) {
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
