// Stand-in for the image page of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from
// the sources: a picture with its thumbnail.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class GalleryImage implements GalleryData {

    public final Uri uri;
    public final Uri thumbnail;
    /** Load the picture again rather than from a cache. */
    public boolean invalidateCache;

    protected GalleryImage(Uri uri, Uri thumbnail) {
        this.uri = uri;
        this.thumbnail = thumbnail;
    }

    public static GalleryImage newImage(Uri uri, Uri thumbnail) {
        return new GalleryImage(uri, thumbnail);
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
