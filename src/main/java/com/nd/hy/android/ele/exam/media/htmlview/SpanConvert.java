/*
 * Rewrites styled span elements in an HTML string so that some inline styles become plain tags.
 * format finds each span with a style attribute using a regex and builds a Span for it. convert
 * moves any style pair that matches a ConvertCss entry out of the span's selector, rebuilds the
 * span from the remaining pairs and wraps it in the matching tags. The original span text is then
 * replaced literally wherever it occurs.
 */
package com.nd.hy.android.ele.exam.media.htmlview;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * SpanConvert class
 */
public class SpanConvert {

    public static String format(String html,int color){
        List<Span> list = findSpan(html);

        for (Span s : list) {
            String spanHtml  = convert(s,color);
            // Pattern.quote and quoteReplacement make both sides literal, so characters such as $
            // or ( in the HTML are not read as regex syntax.
            html = html.replaceAll(Pattern.quote(s.getCharacter()), Matcher.quoteReplacement(spanHtml));
        }

        return html;
    }

    private static List<Span> findSpan(String html) {
        // The lazy groups end the match at the first "</span>", so with nested spans the outer
        // match ends at the inner closing tag; style must come first and be double-quoted.
        Pattern p = Pattern.compile("<span\\s+style\\s*=\\s*\"(.*?)\"\\s*>(.*?)</span>");
        Matcher m = p.matcher(html);

        List<Span> list = new ArrayList<Span>();

        while (m.find()) {
            Span span = new Span(m.group());
            span.setValue(new Value(m.group(2)));
            Selector selector = new Selector(m.group(1));
            span.setSelector(selector);
            list.add(span);
        }

        return list;
    }

    /**
     * Example: style "font-weight:bold;color:red" with content "Hi" leaves [color:red] in the
     * selector and returns "<strong><span style=\"color:red;\">Hi</span></strong>".
     */
    private static String convert(Span span,int color) {
        String html = "";

        Selector selector = span.getSelector();

        List<Css> list = selector.getCss();
        List<Css> newList = new ArrayList<Css>();
        List<ConvertCss> csList = new ArrayList<ConvertCss>();
        for (Css css : list) {
            ConvertCss cs = inConvert(css.getProperty(), css.getValue());
            if (cs != null) {
                csList.add(cs);
            } else {
                newList.add(css);
            }
        }

        // This replaces the span's own selector list, so the span's getHtml from here on reflects
        // only the unconverted styles.
        selector.setCss(newList);

        html += span.getHtml();

        // Tags are applied in style order, so the first converted pair ends up innermost:
        // "font-weight:bold;font-style:italic" gives <i><strong>Hi</strong></i>.
        for(ConvertCss cs : csList){
            html = wrapping(html,cs,color);
        }

        return html;
    }

    private static String wrapping(String html, ConvertCss cs, int color) {
        String tag = cs.tag;
        return "<"+tag+">"+html+"</"+tag+">";
    }


    private static ConvertCss inConvert(String property, String value) {
        for (ConvertCss cs : ConvertCss.values()) {
            // The comparison is exact, so "font-weight: bold" keeps the value " bold" with its
            // leading space and is not converted.
            if (cs.property.equals(property) && cs.value.equals(value)) {
                return cs;
            }
        }
        return null;
    }

    enum ConvertCss {
        SUP("vertical-align", "super","sup"),
        SUB("vertical-align", "sub","sub"),
        BOLD("font-weight", "bold","strong"),
        ITALIC("font-style", "italic","i"),
        UNDERLINE("text-decoration", "underline","u");

        String property;
        String value;
        String tag;

        ConvertCss(String property, String value,String tag) {
            this.property = property;
            this.value = value;
            this.tag = tag;
        }

    }
}
