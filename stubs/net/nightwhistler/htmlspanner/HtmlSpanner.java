// Stand-in for the HTML-to-text converter of the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent
// from the sources; only the members the box parser calls): cleans the markup with HtmlCleaner, writes its text,
// and lets the handler registered for each tag set spans over the text the tag covers.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

public class HtmlSpanner {
    private final Map<String, TagNodeHandler> mHandlers = new HashMap<>();
    private boolean mStripExtraWhiteSpace;

    /** Registers the handler of a tag (replacing the earlier one). */
    public void registerHandler(String tag, TagNodeHandler handler) {
        mHandlers.put(tag, handler);
    }

    /** Whether runs of white space in the text are written as one space. */
    public void setStripExtraWhiteSpace(boolean stripExtraWhiteSpace) {
        mStripExtraWhiteSpace = stripExtraWhiteSpace;
    }

    /** The text of the markup with the spans of its tags. */
    public Spannable fromHtml(String html) {
        // Callers escape every space of the markup as &nbsp;, those between a tag's name and attributes too: inside
        // a tag it is read as a space.
        java.util.regex.Matcher tags = java.util.regex.Pattern.compile("<[^>]*>").matcher(html == null ? "" : html);
        StringBuffer markup = new StringBuffer();
        while (tags.find()) {
            tags.appendReplacement(markup,
                    java.util.regex.Matcher.quoteReplacement(tags.group().replace("&nbsp;", " ")));
        }
        tags.appendTail(markup);
        TagNode root = new HtmlCleaner().clean(markup.toString());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        write(root, builder, spanStack);
        spanStack.applySpans(builder);
        return builder;
    }

    private void write(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        String name = node.getName();
        if ("br".equalsIgnoreCase(name)) {
            builder.append('\n');
        }
        int start = builder.length();
        for (Object child : node.getChildren()) {
            if (child instanceof ContentNode) {
                String text = Html.fromHtml(((ContentNode) child).getContent().toString()).toString();
                if (mStripExtraWhiteSpace) {
                    text = text.replaceAll("[ \\t\\r\\n]+", " ");
                }
                builder.append(text.replace('\u00a0', ' '));
            } else if (child instanceof TagNode) {
                write((TagNode) child, builder, spanStack);
            }
        }
        if (("p".equalsIgnoreCase(name) || "div".equalsIgnoreCase(name)) && builder.length() > start) {
            builder.append('\n');
        }
        TagNodeHandler handler = name == null ? null : mHandlers.get(name.toLowerCase());
        if (handler != null) {
            handler.handleTagNode(node, builder, start, builder.length(), spanStack);
        }
    }
}
