// Stand-in for the common-ui gallery's TransitionCreator (com.nd.sdp.android.common.ui.gallery, absent from the
// sources): gives the opening/closing transition between a list of the caller and the full-screen pager.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import com.alexvasilkov.gestures.transition.GestureTransitions;

public interface TransitionCreator {

    /** The transition from the caller's views (keyed by the pager's position) for the given pager. */
    GestureTransitions<Integer> getTransitions(GalleryPager galleryPager);
}
