/*
 * Displays album photos through the shared ImageLoader singleton with one options object that
 * caches in memory and on disk. showImage only displays. showBigImage also adapts the loader's
 * loading and progress callbacks to a LoadImageListener. A finished load becomes a LoadResult
 * holding the bitmap, and a failure or a cancel becomes a LoadException.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

/**
 * Shows the album's photos in image views with the shared image loader: thumbnails, and big photos
 * with a listener that follows the load.
 */
public final class ImageUtils {

    /** Follows the load of a big photo. */
    public interface LoadImageListener {
        void onStart();

        void onProgress(long current, long total);

        void onFinish(LoadResult loadResult);

        void onException(LoadException e);
    }

    /**
     * Built once and shared by both methods, so every loaded image is kept in the memory and disk
     * caches.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    private ImageUtils() {
    }

    public static void showImage(ImageView imageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS);
    }

    public static void showBigImage(ImageView imageView, String uri, final LoadImageListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onStart();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The fail reason's type becomes the message and its cause the cause. With a null
                // reason the message is the text "null", since String.valueOf of a null object
                // returns it, and there is no cause.
                listener.onException(new LoadException(String.valueOf(failReason == null ? null : failReason.getType()),
                        failReason == null ? null : failReason.getCause()));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onFinish(new LoadResult.Builder().bitmap(loadedImage).build());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load goes to onException rather than onFinish, so the listener must
                // treat it as an end of loading too.
                listener.onException(new LoadException("cancelled"));
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Passes the loader's int counts through unchanged, widened to long.
                listener.onProgress(current, total);
            }
        });
    }
}
