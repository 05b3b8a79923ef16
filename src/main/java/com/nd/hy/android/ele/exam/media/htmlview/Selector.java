/*
 * Parses an inline CSS style string into an ordered list of property/value pairs and writes the
 * list back out as text. The constructor splits the string on semicolons, then splits each piece
 * on its first colon. It keeps a pair only if the property is not blank and the same pair has not
 * already been kept. getHtml rebuilds "property:value;" text from the current list, which setCss
 * may replace.
 */
package com.nd.hy.android.ele.exam.media.htmlview;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Selector class
 */
public class Selector implements Tag {
    private String character;
    private List<Css> css;

    public Selector(String value) {
        this.character = value;
        parseCss();
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public List<Css> getCss() {
        return css;
    }

    public void setCss(List<Css> css) {
        this.css = css;
    }

    @Override
    public String getHtml() {
        return assemble();
    }

    private void parseCss() {
        css = new ArrayList<Css>();
        if (this.character != null) {
            // For example, "color:red;;font-weight:bold" gives two pairs, because the empty middle
            // piece is skipped by the isEmpty check below.
            String[] csses = this.character.split(";");
            for (String c : csses) {
                if (!isEmpty(c)) {
                    // Limit 2 keeps later colons inside the value, so "background:url(a:b)" gives
                    // property "background" and value "url(a:b)".
                    String[] keyValue = c.split(":", 2);

                    String property = keyValue[0];
                    // A piece with no colon, such as "bold", becomes a property with an empty
                    // value; no part is trimmed, so " color" and "color" count as different
                    // properties.
                    String value = keyValue.length > 1 ? keyValue[1] : "";

                    boolean hasCss = hasCss(property, value);
                    if (!isEmpty(property) && !hasCss) {
                        this.css.add(new Css(property, value));
                    }
                }
            }
        }
    }

    /**
     * Both property and value must match exactly for a pair to count as a duplicate; "color:red"
     * followed by "color:blue" keeps both.
     */
    private boolean hasCss(String property, String value) {
        if (css != null) {
            for (Css c : css) {
                if (c.getProperty().equals(property) && c.getValue().equals(value)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Adds no spaces between pairs, and an empty list gives "".
     */
    private String assemble() {
        String html = "";
        for (Css c : css) {
            html += c.getProperty() + ":" + c.getValue() + ";";
        }
        return html;
    }

    private boolean isEmpty(String value) {
        return value == null || "".equals(value.trim());
    }

}
