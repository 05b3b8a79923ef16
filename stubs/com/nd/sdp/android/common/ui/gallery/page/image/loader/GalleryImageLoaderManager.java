/*
 * Stand-in for the picture loader registry of the maker's common gallery library
 * (com.nd.sdp.android.common.ui.gallery): the loader the gallery uses, here one over the
 * Universal Image Loader's disc cache, which the app's pictures go through.
 */
package com.nd.sdp.android.common.ui.gallery.page.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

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

        @Override
        public void loadImage(Uri thumbnailUri, Uri originUri, boolean showThumbnail, boolean loadOrigin,
                              ImageView imageView, final Callback callback) {
            Uri uri = loadOrigin && originUri != null ? originUri : showThumbnail ? thumbnailUri : null;
            if (uri == null || !ImageLoader.getInstance().isInited()) {
                callback.onFail(new IllegalStateException("no picture to load: " + uri));
                return;
            }
            if (loadOrigin && showThumbnail && thumbnailUri != null) {
                ImageLoader.getInstance().displayImage(thumbnailUri.toString(), imageView);
            }
            callback.onStart();
            ImageLoader.getInstance().displayImage(uri.toString(), imageView, null, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    callback.onFinish();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    callback.onFail(new Exception(String.valueOf(failReason.getType()), failReason.getCause()));
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    callback.onProgress(total > 0 ? current * 100 / total : 0);
                }
            });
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
