package com.nd.android.sdp.im.boxparser.library;

/** Told the data-href of a link (box, column or button) the user tapped. */
public interface OnSpanClick {
    void onClick(String url);
}
