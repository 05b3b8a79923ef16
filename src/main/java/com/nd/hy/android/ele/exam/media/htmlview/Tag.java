package com.nd.hy.android.ele.exam.media.htmlview;

/**
 * A piece of an html text: a value, a span, or the style of a span.
 */
public interface Tag {

    /** The piece written as html. */
    String getHtml();
}
