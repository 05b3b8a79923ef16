// Stand-in for the maker's full-screen gallery tool bar extension (com.nd.sdp.android.common.ui.gallery, absent
// from the sources): lays a tool bar (id ext_toolbar) with a back arrow over the pager; the back arrow closes
// the gallery unless the page sets its own action.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.toolbar;

import com.alexvasilkov.gestures.transition.GestureTransitions;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.TransitionCreator;

public class GalleryToolbarExt implements TransitionCreator {

    @Override
    public GestureTransitions<Integer> getTransitions(final GalleryPager galleryPager) {
        Toolbar toolbar = new Toolbar(galleryPager.getContext());
        toolbar.setId(R.id.ext_toolbar);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        toolbar.setNavigationContentDescription(android.R.string.cancel);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryPager.exit();
            }
        });
        galleryPager.addExtView(toolbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return null;
    }
}
