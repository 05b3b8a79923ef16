package com.nd.android.sdp.im.boxparser.library.element;

/** A box element view that fills its content once it is in the box (it finds the box's Config through its parents). */
public interface PopulatableElement {
    void populate();
}
