// Stand-in for the common-ui gallery's OnTapExitListener (com.nd.sdp.android.common.ui.gallery, absent from the
// sources): a tap on a page closes the full-screen pager that holds the page.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.view.View;
import android.view.ViewParent;

import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.OnGestureListener;

public class OnTapExitListener implements OnGestureListener<Object> {

    @Override
    public void onGesture(View view, Object data, int position) {
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && !(parent instanceof GalleryPager)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((GalleryPager) parent).exit();
        }
    }
}
