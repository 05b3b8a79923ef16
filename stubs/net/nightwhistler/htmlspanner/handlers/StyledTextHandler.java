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
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        Style style = Style.fromStyleAttribute(node);
        mStyleStack.pushStyle(style);
        handleTagNode(node, builder, start, end, style, spanStack);
        mStyleStack.popStyle();
    }

    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                  Style style, SpanStack spanStack) {
        if (style.getColor() != null) {
            spanStack.pushSpan(new ForegroundColorSpan(style.getColor()), start, end);
        }
        if (style.getBackgroundColor() != null) {
            spanStack.pushSpan(new BackgroundColorSpan(style.getBackgroundColor()), start, end);
        }
        if (style.isBold() && style.isItalic()) {
            spanStack.pushSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end);
        } else if (style.isBold()) {
            spanStack.pushSpan(new StyleSpan(Typeface.BOLD), start, end);
        } else if (style.isItalic()) {
            spanStack.pushSpan(new StyleSpan(Typeface.ITALIC), start, end);
        }
    }
}
