/*
 * Shields the parts of a text that match a subclass regex from translation. Construction collects
 * every match in order and builds an escaped string in which each match becomes a numbered marker
 * such as "<0>", with literal backslashes and angle brackets backslash-escaped. After translation,
 * revert puts the saved pieces back by marker number and undoes the escaping.
 */
package com.nd.sdp.translation;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Escapable {
    /**
     * Holds the matched pieces in the order found; the piece at index i fills marker "<i>".
     */
    protected List<String> escapes;
    protected String material;
    protected String escapeStr;

    /**
     * init runs from here, before any subclass constructor body or field initializer, so
     * getEscapeReg must not rely on subclass instance fields.
     */
    protected Escapable(String material) {
        escapes = new ArrayList<>();
        this.material = material;
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void init() {
        escape(material);
        String reg = getEscapeReg();
        // Limit -1 keeps trailing empty fragments, so a match at the very end still gets its
        // marker: "a," splits into "a" and "" and becomes "a<0>".
        String[] frag = material.split(reg, -1);
        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String f : frag) {
            // Backslashes are doubled first so that the backslashes added before "<" and ">" are
            // not doubled again.
            sb.append(f.replaceAll("\\\\", "\\\\\\\\")
                    .replaceAll("<", "\\\\<")
                    .replaceAll(">", "\\\\>"));
            // A marker follows every fragment that precedes a matched piece; "a,b" split on ","
            // gives "a<0>b".
            if (c < escapes.size()) {
                sb.append("<").append(c++).append(">");
            }
        }
        escapeStr = sb.toString();
    }

    protected void escape(String str) {
        Pattern pattern = Pattern.compile(getEscapeReg());
        Matcher m = pattern.matcher(str);
        while (m.find()) {
            escapes.add(m.group());
        }
    }

    public String getEscapeString() {
        return escapeStr;
    }

    /**
     * replace escapes which will not be translated.
     *
     * @param str translated string.
     * @return actual value.
     */
    public String revert(String str) {
        int count = escapes.size();
        for (int i = 0; i < count; i++) {
            // The marker is used as a regex, which works because "<", digits and ">" carry no
            // special meaning. quoteReplacement keeps any "$" or "\" in the saved piece literal.
            str = str.replaceFirst("<" + i + ">", Matcher.quoteReplacement(escapes.get(i)));
        }
        return str.replaceAll("\\\\<", "<")
                    .replaceAll("\\\\>", ">")
                .replaceAll("\\\\\\\\", "\\\\");
    }

    protected abstract String getEscapeReg();
}
