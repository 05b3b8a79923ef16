// Stand-in for the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from the sources: the
// pages to show, started by ActivityStartWrapper.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.content.Context;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

public class Gallery {

    final Context context;
    final List<GalleryData> data = new ArrayList<GalleryData>();
    boolean tapExit;

    private Gallery(Context context) {
        this.context = context;
    }

    public static Gallery with(Context context) {
        return new Gallery(context);
    }

    public Gallery data(List<? extends GalleryData> data) {
        this.data.clear();
        this.data.addAll(data);
        return this;
    }

    /** A tap on the picture closes the gallery. */
    public Gallery tapExit() {
        this.tapExit = true;
        return this;
    }

    /** Opens the gallery from the activity given to with(); from another context it opens nothing. */
    public void start() {
        if (context instanceof android.app.Activity) {
            ActivityStartWrapper.start((android.app.Activity) context, this);
        }
    }
}
