/*
 * Builds Glide's memory and disk caches and one shared OkHttp client with an on-disk HTTP cache
 * and a progress interceptor.
 */
package com.velsavan.android.monet.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 图片引擎的缓存设置：Glide 的内存缓存与磁盘缓存，以及带 HTTP 缓存的下载客户端（用于检查图片是否更新）。
 */
final class EngineCompat {

    /**
     * 250 MiB, that is 262,144,000 bytes, for Glide's disk cache.
     */
    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;
    private static final long HTTP_CACHE_SIZE = 50 * 1024 * 1024;
    private static volatile OkHttpClient sCacheClient;

    private EngineCompat() {
    }

    static MemoryCache getMemoryCache(Context context) {
        // Glide's MemorySizeCalculator picks the byte budget from the device's memory and screen.
        return new LruResourceCache(new MemorySizeCalculator(context).getMemoryCacheSize());
    }

    static DiskCache.Factory getCacheFactory(Context context) {
        // Glide's cache lives in the monet_image folder of the app's internal cache directory.
        return new InternalCacheDiskCacheFactory(context, "monet_image", DISK_CACHE_SIZE);
    }

    static OkHttpClient getCacheOkClient(Context context, ProgressStreamModelLoader.ProgressScheduler scheduler) {
        // Double-checked locking on the volatile field builds the client once. Later calls get
        // that client back, and their context and scheduler are not used.
        if (sCacheClient == null) {
            synchronized (EngineCompat.class) {
                if (sCacheClient == null) {
                    sCacheClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .cache(new Cache(new File(context.getCacheDir(), "monet_http"), HTTP_CACHE_SIZE))
                            .addInterceptor(new ProgressStreamModelLoader.ProgressInterceptor(scheduler))
                            .build();
                }
            }
        }
        return sCacheClient;
    }
}
