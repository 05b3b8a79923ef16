package com.nd.android.sdp.im.boxparser.library.span;

/** The link of a picture in a box's text: a tap hands its data-href to the box's OnSpanClick. */
public class ImageHrefSpan extends ButtonHrefSpan {
    public ImageHrefSpan(String href) {
        super(href);
    }
}
