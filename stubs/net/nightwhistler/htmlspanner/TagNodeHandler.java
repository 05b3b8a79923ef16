// Stand-in for the tag handler of the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent from the
// sources): told the range of the text a tag covers, once its children are written.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack);
}
