// Stand-in for the video thumbnail view of the maker's common gallery (com.nd.sdp.android.common.ui.gallery), absent
// from the sources: the picture of a video page, a gesture image view so the page can be dragged, zoomed or tapped.
package com.nd.sdp.android.common.ui.gallery.page.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alexvasilkov.gestures.views.GestureImageView;

public class GalleryVideoImageView extends GestureImageView {

    public GalleryVideoImageView(Context context) {
        super(context);
    }

    public GalleryVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
