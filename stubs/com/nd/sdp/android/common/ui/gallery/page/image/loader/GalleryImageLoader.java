/*
 * Stand-in for the picture loader of the maker's common gallery library
 * (com.nd.sdp.android.common.ui.gallery): whether a picture is already at hand on the device.
 */
package com.nd.sdp.android.common.ui.gallery.page.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface GalleryImageLoader {

    /**
     * Looks for the picture of the uri on the device (the file itself for a local uri, else the
     * image cache): calls onCacheHit with the file when found, then onChecked with the outcome.
     */
    void checkCache(Context context, Uri uri, CheckCallback callback);

    interface CheckCallback {
        void onChecked(boolean result);

        void onCacheHit(File file);
    }
}
