/*
 * Stand-in for the picture loader of the maker's common gallery library
 * (com.nd.sdp.android.common.ui.gallery): whether a picture is already at hand on the device.
 */
package com.nd.sdp.android.common.ui.gallery.page.image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public interface GalleryImageLoader {

    /**
     * Looks for the picture of the uri on the device (the file itself for a local uri, else the
     * image cache): calls onCacheHit with the file when found, then onChecked with the outcome.
     */
    void checkCache(Context context, Uri uri, CheckCallback callback);

    /**
     * Shows the picture in the view: the thumbnail when showThumbnail is set, then the original when loadOrigin is
     * set; the callback follows the last of them.
     */
    void loadImage(Uri thumbnailUri, Uri originUri, boolean showThumbnail, boolean loadOrigin, ImageView imageView,
                   Callback callback);

    interface Callback {
        void onStart();

        void onProgress(int progress);

        void onFinish();

        void onFail(Exception e);
    }

    interface CheckCallback {
        void onChecked(boolean result);

        void onCacheHit(File file);
    }
}
