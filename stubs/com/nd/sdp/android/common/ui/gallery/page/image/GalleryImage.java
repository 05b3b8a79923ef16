// Stand-in for the image page of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from
// the sources: a picture with its thumbnail.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class GalleryImage implements GalleryData {

    public final Uri uri;
    public final Uri thumbUri;
    /** Load the picture again rather than from a cache. */
    public boolean invalidateCache;

    protected GalleryImage(Uri thumbUri, Uri uri) {
        this.uri = uri;
        this.thumbUri = thumbUri;
    }

    /** The thumbnail comes first, as every caller passes it. */
    public static GalleryImage newImage(Uri thumbUri, Uri uri) {
        return new GalleryImage(thumbUri, uri);
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
