// Stand-in for the page data of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent from
// the sources: one page of the gallery.
package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

import android.net.Uri;

public interface GalleryData {

    /** What the page shows; null for a page that shows no picture or video of its own (a loading page). */
    default Uri getUri() {
        return null;
    }
}
