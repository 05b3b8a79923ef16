/*
 * Wraps a span's inner content and returns it unchanged as HTML, with no escaping.
 */
package com.nd.hy.android.ele.exam.media.htmlview;

/**
 * <p/>
 * Value  class
 */
public class Value implements Tag {
    private String character;

    public Value(String value) {
        this.character = value;
    }

    @Override
    public String getHtml() {
        return this.character;
    }
}
