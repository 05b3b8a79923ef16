/*
 * Holds one matched span element: the exact matched text, its parsed style as a Selector and its
 * inner content as a Value. getHtml rebuilds the element from the current selector, so setSelector
 * and setValue must both have been called first.
 */
package com.nd.hy.android.ele.exam.media.htmlview;

/**
 * <p/>
 * Span class
 */
public class Span implements Tag {
    private String character;
    private Selector selector;
    private Value value;

    public Span(String value) {
        this.character = value;
    }

    public String getCharacter() {
        return character;
    }

    public Selector getSelector() {
        return selector;
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    @Override
    public String getHtml() {
        return assemble();
    }

    private String assemble() {
        String style = selector.getHtml();
        String html = "";
        // When no style pairs remain, the span wrapper is dropped, and only the inner content is
        // returned.
        if (isEmpty(style)) {
            html = value.getHtml();
        } else {
            html += "<span style=\"" + style + "\">" + value.getHtml() + "</span>";
        }

        return html;
    }

    private boolean isEmpty(String value) {
        return value == null || "".equals(value.trim());
    }

}
