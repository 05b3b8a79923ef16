/*
 * Wraps Universal Image Loader display calls with a listener that passes every event on to the
 * caller's listener. Completion is passed on only while the hosting activity is alive. When the
 * adapter class is absent, a completed load is checked against the disk cache. A missing file
 * clears the memory-cache entry and retries once. A cached GIF file is loaded again through Glide
 * into the same view, with no transform and no disk caching.
 */
package com.nd.module_im.im.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.util.FileUtils2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public final class ChatImageLoader {
    /**
     * Set once when the class loads: true only if the adapter class can be found by name. It turns
     * off the disk-cache check and the GIF handling.
     */
    private static boolean monetAdapterEnabled = false;

    static {
        try {
            // A missing class throws ClassNotFoundException, which is caught and leaves the flag
            // false.
            monetAdapterEnabled = Class.forName("com.nostra13.universalimageloader.adapt.IMLGlideAdapter") != null;
        } catch (ClassNotFoundException e) {
        } finally {
            // Logged in finally, so the flag's value is recorded whether or not the class was
            // found.
            Log.w("ChatImageLoader", "get sIsAdpterToMonet=" + monetAdapterEnabled);
        }
    }

    private ChatImageLoader() {

    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static void displayImage(final ImageView imageView, final String uri,
                                    final DisplayImageOptions options, final ImageLoadingListener listener,
                                    final ImageLoadingProgressListener progressListener) {
        // The public entry point always allows one retry.
        displayImageInternal(imageView, uri, options, listener, progressListener, true);
    }

    private static void displayImageInternal(final ImageView imageView, final String uri,
                                             final DisplayImageOptions options, final ImageLoadingListener listener,
                                             final ImageLoadingProgressListener progressListener, final boolean isShouldRetry) {
        // The wrapper is the listener handed to the loader, so the caller only sees events it
        // passes on.
        getImageLoader().displayImage(uri, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (listener != null)
                    listener.onLoadingStarted(s, view);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (listener != null)
                    listener.onLoadingFailed(s, view, failReason);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // If the activity is finishing or destroyed, completion is dropped, including the
                // caller's onLoadingComplete; isActivityAlive needs a non-null activity.
                if (isActivityAlive(StyleUtils.contextThemeWrapperToActivity(view.getContext()))) {
                    if (!monetAdapterEnabled) {
                        File file = DiskCacheUtils.findInCache(s, getImageLoader().getDiskCache());
                        // The first attempt (isShouldRetry true) removes the cache entry and tries
                        // again with retries off. A second miss returns without notifying the
                        // caller.
                        if (file == null || !file.exists()) {
                            // 磁盘缓存缺失时清掉内存缓存并重试一次
                            if (isShouldRetry) {
                                // Removes the entry by the requested uri, while the disk lookup
                                // above uses the uri the loader reported.
                                MemoryCacheUtils.removeFromCache(uri, getImageLoader().getMemoryCache());
                                displayImageInternal(imageView, uri, options, listener, progressListener, false);
                            }
                            return;
                        }
                        // Only GIF files are reloaded through Glide; other images stay as the
                        // loader displayed them.
                        if (FileUtils2.isGifFile(file.getAbsolutePath())) {
                            Glide.with(view.getContext())
                                    .load(file)
                                    .placeholder(R.drawable.general_picture_normal)
                                    .error(R.drawable.general_picture_normal)
                                    .fallback(R.drawable.general_picture_normal)
                                    .dontTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(imageView);
                        }
                    }
                    // Reached when the adapter is enabled or the cached file exists.
                    if (listener != null)
                        listener.onLoadingComplete(s, view, bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (listener != null)
                    listener.onLoadingCancelled(s, view);
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                if (listener != null)
                    listener.onLoadingProgress(current, total);
            }
        }, progressListener);
    }


    public static void displayImage(final ImageView imageView, final String uri, final DisplayImageOptions options) {
        // Convenience overload with no listeners, which still allows the one retry.
        displayImage(imageView, uri, options, null, null);
    }

    static boolean isActivityAlive(Activity activity) {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // only isFinishing.
        return !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }
}
