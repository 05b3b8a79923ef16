// Stand-in for the original-picture page data of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery),
// absent from the sources: a picture with its thumbnail and the address (and size in bytes, -1 when unknown) of its
// full-size original, which the page loads on demand.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

public class OriginalImage extends GalleryImage {

    public final Uri originUri;
    public final long originalSize;

    protected OriginalImage(Uri thumbUri, Uri uri, Uri originUri) {
        this(thumbUri, uri, originUri, -1);
    }

    protected OriginalImage(Uri thumbUri, Uri uri, Uri originUri, long originalSize) {
        super(thumbUri, uri);
        this.originUri = originUri;
        this.originalSize = originalSize;
    }

    public static OriginalImage newOriginal(Uri thumbUri, Uri uri, Uri originUri) {
        return new OriginalImage(thumbUri, uri, originUri);
    }
}
