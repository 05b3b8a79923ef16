/*
 * Process-wide holder for the image loader used by the waterfall lists. init installs an
 * IWfImageLoader implementation, and the display and bitmap methods pass their calls on to it.
 * Before init, the display calls do nothing and getBitmap returns null.
 */
package com.nd.sdp.android.common.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.listener.IWfImageLoader;

/**
 * 瀑布流图片加载器
 */

public class WfImageLoader {
    private static WfImageLoader instance = null;
    private IWfImageLoader loader;

    private WfImageLoader() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public synchronized static WfImageLoader getInstance() {
        if (instance == null) {
            instance = new WfImageLoader();
        }
        return instance;
    }

    public void init(IWfImageLoader loader) {
        // A later call replaces the loader for every caller of the shared instance.
        this.loader = loader;
    }

    public void diaplay(ImageView imageView, String path) {
        if (loader != null) {
            loader.display(imageView, path);
        }
    }

    public void diaplay(ImageView imageView, String path, int width, int height) {
        if (loader != null) {
            loader.display(imageView, path, width, height);
        }
    }

    public void diaplayImageHeight(ImageView imageView, String path) {
        if (loader != null) {
            loader.displayImageHeight(imageView, path);
        }
    }

    public Bitmap getBitmap(Context context, String url) {
        return loader == null ? null : loader.getBitmap(context, url);
    }

}
