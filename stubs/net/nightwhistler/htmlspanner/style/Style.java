// Stand-in for the style of a tag in the maker's HtmlSpanner fork (net.nightwhistler.htmlspanner, absent from the
// sources): the colour, background and bold/italic of its inline style attribute.
package net.nightwhistler.htmlspanner.style;

import net.nightwhistler.htmlspanner.css.CSSCompiler;

import org.htmlcleaner.TagNode;

public class Style {
    private Integer mColor;
    private Integer mBackgroundColor;
    private boolean mBold;
    private boolean mItalic;

    /** The style read from the node's style attribute ("color: #f00; font-weight: bold"). */
    public static Style fromStyleAttribute(TagNode node) {
        Style style = new Style();
        String attribute = node.getAttributeByName("style");
        if (attribute == null) {
            return style;
        }
        for (String declaration : attribute.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = declaration.substring(0, colon).trim().toLowerCase();
            String value = declaration.substring(colon + 1).trim();
            if ("color".equals(name)) {
                style.mColor = CSSCompiler.parseCSSColor(value);
            } else if ("background-color".equals(name)) {
                style.mBackgroundColor = CSSCompiler.parseCSSColor(value);
            } else if ("font-weight".equals(name)) {
                style.mBold = "bold".equalsIgnoreCase(value);
            } else if ("font-style".equals(name)) {
                style.mItalic = "italic".equalsIgnoreCase(value);
            }
        }
        return style;
    }

    public Integer getColor() {
        return mColor;
    }

    public Integer getBackgroundColor() {
        return mBackgroundColor;
    }

    public boolean isBold() {
        return mBold;
    }

    public boolean isItalic() {
        return mItalic;
    }
}
