// Stand-in for the photo viewer's image-loader setup (com.nd.android.sdp.common.photoviewpager.iml), absent from the sources: makes sure Universal Image Loader is set up before pictures are shown.
package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public enum ImageLoaderIniter {
    INSTANCE;

    /** Memory caches of other image loaders (e.g. the photo picker's), kept beside the viewer's. */
    private final java.util.List<MemoryCache> mMemoryCaches = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addMemoryCache(MemoryCache memoryCache) {
        if (memoryCache != null && !mMemoryCaches.contains(memoryCache)) {
            mMemoryCaches.add(memoryCache);
        }
    }

    public void init() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppContextUtils.getContext()));
        }
    }
}
