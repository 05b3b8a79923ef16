// Stand-in for the video page data of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent
// from the sources: a video with its thumbnail; the subclass tells where to play it from.
package com.nd.sdp.android.common.ui.gallery.page.video;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.page.video.loader.IGalleryVideoLoader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public abstract class GalleryVideo implements GalleryData, IGalleryVideoLoader {

    public final Uri thumbUri;
    public final Uri originVideoUri;

    protected GalleryVideo(Uri thumbUri, Uri originVideoUri) {
        this.thumbUri = thumbUri;
        this.originVideoUri = originVideoUri;
    }

    @Override
    public Uri getUri() {
        return originVideoUri;
    }
}
