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
}
