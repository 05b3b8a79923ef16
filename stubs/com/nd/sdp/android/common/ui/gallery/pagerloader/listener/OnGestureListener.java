// Stand-in for the common-ui gallery's OnGestureListener (com.nd.sdp.android.common.ui.gallery, absent from the
// sources): told of a gesture on a gallery page.
package com.nd.sdp.android.common.ui.gallery.pagerloader.listener;

import android.view.View;

public interface OnGestureListener<T> {

    /**
     * @param view     the page's view
     * @param data     the page's data
     * @param position the page's position in the gallery
     */
    void onGesture(View view, T data, int position);

    /** A single tap on a page that took its gestures itself; true when the tap was used. Handed to onGesture. */
    default boolean onSingleTapConfirmed(View view, T data, int position) {
        onGesture(view, data, position);
        return true;
    }

    /** A double tap on such a page; true when it was used. */
    default boolean onDoubleTap(View view, T data, int position) {
        return false;
    }

    /** A long press on such a page. */
    default void onLongPress(View view, T data, int position) {
    }
}
