/*
 * Stand-in for the picture loader registry of the maker's common gallery library
 * (com.nd.sdp.android.common.ui.gallery): the loader the gallery uses, here one over the
 * Universal Image Loader's disc cache, which the app's pictures go through.
 */
package com.nd.sdp.android.common.ui.gallery.page.image.loader;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public final class GalleryImageLoaderManager {
    private static GalleryImageLoaderManager sInstance;

    private final GalleryImageLoader mLoader = new GalleryImageLoader() {
        @Override
        public void checkCache(Context context, Uri uri, CheckCallback callback) {
            File file = null;
            if (uri != null) {
                if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                    file = uri.getPath() == null ? null : new File(uri.getPath());
                } else if (ImageLoader.getInstance().isInited()) {
                    file = ImageLoader.getInstance().getDiskCache().get(uri.toString());
                }
            }
            boolean found = file != null && file.exists();
            if (found) {
                callback.onCacheHit(file);
            }
            callback.onChecked(found);
        }
    };

    private GalleryImageLoaderManager() {
    }

    public static synchronized GalleryImageLoaderManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GalleryImageLoaderManager();
        }
        return sInstance;
    }

    public GalleryImageLoader getGalleryImageLoader() {
        return mLoader;
    }
}
