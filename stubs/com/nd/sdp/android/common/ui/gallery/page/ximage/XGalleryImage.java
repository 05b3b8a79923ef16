// Stand-in for the large-picture page data of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery),
// absent from the sources: a picture bigger than one bitmap may hold, with its size, thumbnail and original.
package com.nd.sdp.android.common.ui.gallery.page.ximage;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.page.image.OriginalImage;

public class XGalleryImage extends OriginalImage {

    public final int width;
    public final int height;

    protected XGalleryImage(int width, int height, Uri thumbUri, Uri uri, Uri originUri) {
        super(thumbUri, uri, originUri);
        this.width = width;
        this.height = height;
    }

    public static XGalleryImage newOriginal(int width, int height, Uri thumbUri, Uri uri, Uri originUri) {
        return new XGalleryImage(width, height, thumbUri, uri, originUri);
    }
}
